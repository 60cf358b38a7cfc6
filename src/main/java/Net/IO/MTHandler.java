/*
 * Holds the state of one connection (host, port, handle, timeout, start time and connected flag),
 * which MT fills in, and declares the callbacks, most of which MT invokes by handle.
 */
package Net.IO;

import java.nio.ByteBuffer;

public abstract class MTHandler {
	private String host ;
	private int port ;
	private long initTime;
	private boolean connected;
	private int handle;
	private int timeOut;

	public String getHost(){
		return host;
	}
	public void setHost(String host){
		this.host = host;
	}
	public int getPort(){
		return port;
	}
	public void setPort(int port){
		this.port = port;
	}
	public long getInitTime(){
		return initTime;
	}
	public void setInitTime(long initTime){
		this.initTime = initTime;
	}
	public boolean isConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		this.connected = connected;
	}
	public int getHandle() {
		return handle;
	}
	
	public void setHandle(int handle) {
		this.handle = handle;
	}
	
	public int getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
	
	
	/**
	 * OnPrepare runs before MT.connect, so a subclass sees the target before a handle exists and
	 * before onErr can fire for a failed connect.
	 */
	public void connect(String host,int prot,int timeOut){
		OnPrepare(host,prot,timeOut);
		MT.connect(host, prot, timeOut, this);
	}
	public abstract void OnPrepare(String host,int prot,int timeOut);
	public abstract void OnUpdateProgress(int length);
	public abstract boolean getConnect(int handle, ByteBuffer writebuf,ByteBuffer file);
	/**
	 * Returning true tells MT the exchange is done, so it closes and unregisters the handle.
	 */
	public abstract boolean getRead(int handle, byte[] getbuf,ByteBuffer writebuf, ByteBuffer file);
	public abstract void onTimeout();
	public abstract void onErr(int errno);
	
	
}
