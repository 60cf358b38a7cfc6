/*
 * Runs network work for a subclass on whatever thread executes it: run() only calls the subclass's
 * executeOperation(), which uses the stored fields and one of the send helpers. Each helper
 * follows the same path. When offline it returns a one-row copy of extra.getData(). Otherwise it
 * encrypts data, posts it to GlobalVar.getFastestIP() with up to seven attempts, then decrypts and
 * parses the reply with DealXml into a list of string maps. checkErro then inspects that list.
 * Results usually leave through sendBrodCast to the bh action.
 */
package com.brasalix.hyd.operation;

import android.content.Context;
import android.content.Intent;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.util.DealXml;
import com.brasalix.util.Encrytool;
import com.brasalix.util.LocalUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseOperation implements Runnable{
	
	Context context;
	String kk;//数据的标识
	String f;//一级指令
	String ss;//session
	String j;//json
	String m;//模式
	String h;//所需图片的hash（本地存在的）
	String bh;
	byte [] data;
	Parameter extra;

	/**
	 * Milliseconds, passed as both the connect and the read timeout of every post these helpers
	 * make.
	 */
	private static int TIME_OUT=11000;
	@Override
	public void run() {
		executeOperation();
	}

	public abstract void executeOperation();

	/**
	 * Stores every argument by reference as given. Subclasses may pass null for data and extra, as
	 * DownloadOperation does, so only the helpers that avoid those fields suit such callers.
	 */
	public BaseOperation(Context context,String key,String flag, String session,
			String json, String mode, String hash, String broadcastAction,
			byte[] data, Parameter extra) {
		super();
		this.context = context;
		this.kk = key;
		this.f = flag;
		this.ss = session;
		this.j = json;
		this.m = mode;
		this.h = hash;
		this.bh = broadcastAction;
		this.data = data;
		this.extra = extra;
	}
	
	public String getKk(){
		return kk;
	}
	

	public void setKk(String key) {
		this.kk = key;
	}

	public String getF() {
		return f;
	}

	public void setF(String flag) {
		this.f = flag;
	}

	public String getSs() {
		return ss;
	}

	public void setSs(String session) {
		this.ss = session;
	}

	public String getJ() {
		return j;
	}

	public void setJ(String json) {
		this.j = json;
	}

	public String getM() {
		return m;
	}

	public void setM(String mode) {
		this.m = mode;
	}

	public String getH() {
		return h;
	}

	public void setH(String hash) {
		this.h = hash;
	}

	public String getBh() {
		return bh;
	}
	

	public void setBh(String broadcastAction) {
		this.bh = broadcastAction;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * 通用网络请求，处理返回的字符串
	 *  包括加密、解密、请求
	 */
	public ArrayList<HashMap<String,String>> sendXml(){
		// Stays null when the device is online but data is null, so callers can receive null here.
		ArrayList<HashMap<String,String>> list=null;
		// Offline, no request is made and extra must be non-null, because its data map is copied
		// as the single row.
		if(!LocalUtil.isNetworkConnected(context)){
			list = new ArrayList<HashMap<String,String>>();
			list.add( new HashMap<String, String>(extra.getData()));
		}else{
			if(data!=null){
				byte[] rs=null;
				String ss="";
				byte[] buf = Encrytool.encrypt_XML(data);
				// A try counts as successful only if posting, decrypting and UTF-8 decoding all
				// pass. A throw from any of them starts the next try, which reads
				// GlobalVar.getFastestIP() again.
				for(int i=0;i<7;i++){
					try {
						rs=ConnectHandle.httpPost(GlobalVar.getFastestIP(), 8025, TIME_OUT, buf);
						rs = Encrytool.unencrypt_XML(rs);
						ss=new String(rs,"utf-8");//可能无法解密
						break;
					} catch (Exception e) {
						e.printStackTrace();
						// i == 6 is the seventh failure. The method then returns a row with p1 and
						// err both "-100", and checkErro is not run on it.
						if(i==6){
							ArrayList<HashMap<String, String>> ress = new ArrayList<HashMap<String,String>>();	
							HashMap<String, String> res=new HashMap<String, String>();			
							res.put("p1", "-100");
							res.put("err", "-100");
							ress.add(res);		
							System.out.println(e.getMessage());
							return ress;
						}else{
							continue;
						}
					}
				}
				DealXml dx=new DealXml(ss);
				list=dx.getres();
				checkErro(list);
			}
		}
		
		return list;
	}
	
	public byte[] sendXml4Bytes(){
		byte[] rs=null;
		if(!LocalUtil.isNetworkConnected(context)){
			// Results are {4} when offline, the raw reply when a post succeeds (not decrypted,
			// unlike sendXml), {100} after seven failures, and null when online with null data.
			rs = new byte[]{4};
		}else{
			if(data!=null){
				byte[] buf = Encrytool.encrypt_XML(data);
				for (int i = 0; i < 7; i++) {
					try {
						rs = ConnectHandle.httpPost(GlobalVar.getFastestIP(),
								8025, TIME_OUT, buf);
						return rs;
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("失败");
						if (i == 6) {
							return new byte[] { 100 };
						} else {
							continue;
						}
					}
				}
			}
		}
		return rs;
		
	}
	/**
	 * 发送数据请求头、图片(bytes[]数据)
	 *  
	 */
	public ArrayList<HashMap<String,String>> sendResData(){
		ArrayList<HashMap<String,String>> ress=null;
		if(!LocalUtil.isNetworkConnected(context)){
			ress=new ArrayList<HashMap<String,String>>();
			ress.add(new HashMap<String,String>(extra.getData()));
		}else{
			
			// The bytes from extra.getResData() are encrypted together with data and sent to port
			// 8026 instead of 8025.
			byte[] res = extra.getResData();
			byte[] rs =null;
			String ress_str="";
			byte[] buf;
			try {
				buf = Encrytool.encrypt_resouce(data, res);			
				for(int i=0;i<7;i++){
					try {
						rs=ConnectHandle.httpPost(GlobalVar.getFastestIP(), 8026,TIME_OUT, buf);
						rs = Encrytool.unencrypt_XML(rs);
						ress_str = new String(rs,"utf-8");//可能无法解密
						break;
					} catch (Exception e) {
						e.printStackTrace();
						if(i==6){
							ress = new ArrayList<HashMap<String,String>>();
							HashMap<String, String> map = new HashMap<String,String>();
							map.put("p1", "-100");
							map.put("err", "-100");
							ress.add(map);		
							return ress;
						}else{
							continue;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			DealXml dx=new DealXml(ress_str);
			ress=dx.getres();
			checkErro(ress);
		}
		return ress;
	}
	/**
	 * 发送获取资源大文件请求，文件路径取自extra
	 */
	public ArrayList<HashMap<String,String>> sendResDataFile(){
		
		ArrayList<HashMap<String,String>> res;
		if(!LocalUtil.isNetworkConnected(context)){
			res=new ArrayList<HashMap<String,String>>();
			res.add(new HashMap<String,String>(extra.getData()));
		}else{
			InputStream in=null;
			byte[] rs=null;
			String ss="";
			byte[] buf;
			try {
				// extra.getExtra() must hold a String file path, or the cast fails into the outer
				// catch.
				String path = (String)extra.getExtra();
				in=new FileInputStream(path);	
				// available() on the freshly opened stream is used as the file size given to
				// encrypt_resouce.
				int size = in.available();
				buf = Encrytool.encrypt_resouce(data, size);
				for(int i=0;i<7;i++){
					try {
						try {
							rs=ConnectHandle.httpPost(GlobalVar.getFastestIP(), 8026, TIME_OUT, buf, in);
							rs = Encrytool.unencrypt_XML(rs);
							ss=new String(rs,"utf-8");//可能无法解密
							break;
						} catch (Exception e) {
							e.printStackTrace();
							if(i == 6){
								res = new ArrayList<HashMap<String,String>>();
								HashMap<String, String> map = new HashMap<String,String>();
								map.put("p1", "-100");
								map.put("err", "-100");
								res.add(map);		
								return res;
							}else{
								// A failed post has consumed part of the stream, so it is reopened
								// at the start; otherwise the next try would send only the
								// remainder of the file.
								if(in!=null){
									try {
										in.close();
									} catch (Exception e1) {}
								}
								in = new FileInputStream(path);
							}
						}
					} catch (Exception e) {
						// 重试过程中的异常：放弃重试，按已有结果解析
						e.printStackTrace();
						break;
					}
				}
				
			} catch (Exception e) {
				// Failure opening the file or encrypting returns the same shape as the offline
				// case. The finally block below still closes the stream before that return
				// completes.
				e.printStackTrace();
				res=new ArrayList<HashMap<String,String>>();
				res.add(new HashMap<String,String>(extra.getData()));
				return res;
			}finally{
				// Closes whichever stream is current, including one reopened during retries.
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			DealXml dx=new DealXml(ss);
			res=dx.getres();
			checkErro(res);
		}
		
		return res;
	}
	
	public void sendBrodCast(ArrayList<HashMap<String,String>> data){
		// Receivers must register for the action stored in bh. The list travels as a Serializable
		// extra under "result".
		Intent i = new Intent(bh);
		i.putExtra("result", data);	
		context.sendBroadcast(i);
	}
	
	public void checkErro(ArrayList<HashMap<String,String>> ress){
		if(ress==null){
			return;
		}
		if(ress.isEmpty()){
			return;
		}
		// Only the first row is examined, and err wins over p1. For example, {p1:"-11"} sends
		// "login_action", while {err:"0", p1:"-11"} sends nothing.
		Map<String,String>  map = ress.get(0);
		String err = "";
		if(map.containsKey("err")){
			err = map.get("err");
		}else if(map.containsKey("p1")){
			err = map.get("p1");
		}
	
		if("-11".equals(err)){
			Intent i = new Intent("login_action");	
			context.sendBroadcast(i);
		}
		
	}

}
