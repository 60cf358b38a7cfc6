/*
 * Edits one field of the user's own profile in a dialog over Personalhomepage and submits the
 * change to the server. The static factory stores act before initView inflates and shows the
 * layout, because initView and its helpers all use act; setLisentener then clears act on cancel or
 * dismiss. The int type picks the field: 4 shows a radio group for sex, and every other type shows
 * a text box, with type 3 limited to digits. The modify button validates the input, packs it with
 * Kk1_f1_Pack and runs it as an MTBaseTask. On a success code it updates GlobalVar.selfinfoHash,
 * broadcasts a change, closes the dialog and asks the activity to refresh.
 */
package com.brasalix.hyd.ui.dialog;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f1_Pack;
import com.brasalix.hyd.ui.activity.Personalhomepage;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

//个人页面编辑对话框
public class PersonalhomeEditDialog extends Dialog {
	private Personalhomepage act;//这个dialog所对应的活动
	private LinearLayout lltbjcontent;//编辑的Layout
	private EditText bjcontent;//编辑框
	private TextView tveditclass;//显示编辑的内容
	private LinearLayout lltsex;//性别的单选Layouts
	private RadioGroup rgsex;
	private RadioButton rbfemale, rbmale;
	/**
	 * This is static, so every instance shares the chosen sex and it outlives each dialog. The
	 * preselection in getSex and the radio change listener write it.
	 */
	static String []newsex = new String[1];
	private Button btnmodify;
	public PersonalhomeEditDialog(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * 显示个人页面编辑的对话框
	 * 
	 * @param act
	 *            这个对话框所在的页面地活动
	 * @param type 
	 * 要编辑的项目
	 * @param content 
	 * 显示在对应编辑框的内容
	 * @param sex 
	 * 当前性别
	 */
	public static PersonalhomeEditDialog showPersonalhomeEditDialog(
			Personalhomepage act, int type,String content,String sex) {
		PersonalhomeEditDialog dlg=new PersonalhomeEditDialog(act, R.style.mmm);
		dlg.act=act;
		dlg.initView(type,content,sex);
		dlg.setLisentener();
		return dlg;
	}
	
	private void setLisentener() {
		
		// Clearing act on close matters because the network callback checks act for null before
		// calling refresh.
		setOnCancelListener(new Dialog.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				act = null;
			}
			
		});
		setOnDismissListener(new Dialog.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				act = null;
			}
			
		});
	}
	
	private void initView(final int type,String content,String sex) {
		LayoutInflater inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.modify, null);
		returnllt(layout);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), LocalUtil
				.getScreenHeightPx(act)));
		//初始化显示控件
		lltsex=(LinearLayout) layout.findViewById(R.id.find_sex0);//性别
		lltbjcontent=(LinearLayout) layout.findViewById(R.id.bj_content);//内容编辑Layout
		bjcontent=(EditText) layout.findViewById(R.id.xg_edit);//内容编辑框
		// This must run after bjcontent is looked up, because for type 3 setText installs a key
		// listener on it.
		String tit=setText(type,act);
		String ss=act.getString(R.string.unknow);
		//确定内容显示框内内容
		if (!ss.equals(content)) {
			bjcontent.setText(content);
		}
		
		// getSex is called only on this branch, so newsex is set from the current sex only when
		// type is 4.
		if (type==4) {
			lltsex.setVisibility(View.VISIBLE);
			lltbjcontent.setVisibility(View.GONE);
			bjcontent.setVisibility(View.GONE);
			getSex(layout,sex);
		} else {
			lltsex.setVisibility(View.GONE);
			lltbjcontent.setVisibility(View.VISIBLE);
			bjcontent.setVisibility(View.VISIBLE);
		}
	
		tveditclass = (TextView) layout.findViewById(R.id.pysm); // 初始化标题栏的文字
		tveditclass.setText(tit);
		updateBtn(layout,type);//修改按钮
		
		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show(); // 显示
	}
	
	/**
	 * Maps type to a title string, and any unlisted type yields "". For type 3 it also limits
	 * bjcontent to the ten digits with a phone-style keyboard, so the age text is digits only
	 * before updateBtn parses it.
	 */
	private String setText(int t,Activity act) {
		String str = "";
		 if (t == 2) {
			str =act.getResources().getString(R.string.personpage_edit_warn_name);
		}else if (t == 3) {
			str =act.getResources().getString(R.string.personpage_edit_warn_age);
			new DigitsKeyListener(false, true);
			bjcontent.setKeyListener(new NumberKeyListener() {
				protected char[] getAcceptedChars() {
                    return new char[] {'1','2','3','4','5','6','7','8','9','0'};
                }
				@Override
				public int getInputType() {
					return InputType.TYPE_CLASS_PHONE;
				}
            });
		} else if (t == 4) {
			str =act.getResources().getString(R.string.personpage_edit_warn_sex);
		} else if (t == 5) {
			str =act.getResources().getString(R.string.personpage_edit_warn_sign);
		} else if (t == 6) {
			str =act.getResources().getString(R.string.personpage_edit_warn_hobby);
		}else if (t==21) {
			str=act.getResources().getString(R.string.personpage_edit_warn_declaration);
		}
		 return str;
	}
	//返回键
	private void returnllt(View v) {
		//返回键
		LinearLayout lltreturn = (LinearLayout) v.findViewById(R.id.xg_fanhui);
		lltreturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
	}
	/**
	 * 性别选择
	 */
	private void getSex(final View v,String sex) {
		Resources res = v.getContext().getResources();

		rgsex = (RadioGroup) v.findViewById(R.id.rgsex);
		rbfemale = (RadioButton) v.findViewById(R.id.find_sex1);
		rbmale = (RadioButton) v.findViewById(R.id.find_sex2);
		//当前性别符合输入性别
		String man = res.getString(R.string.men);
		// sex must not be null. Any value other than the localized "men" string, including "",
		// preselects female.
		if (sex.equals(man)) {
			rbfemale.setBackgroundResource(R.drawable.msex_nv1);
			rbmale.setBackgroundResource(R.drawable.msex_lan2);
			rgsex.check(rbmale.getId());
			newsex[0]=man;
		}else{
			rbfemale.setBackgroundResource(R.drawable.msex_nv2);
			rbmale.setBackgroundResource(R.drawable.msex_lan1);
			rgsex.check(rbfemale.getId());
			newsex[0]=res.getString(R.string.women);
		}
		rgsex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each change rewrites the shared newsex and swaps the two backgrounds the same
				// way the preselection above does.
				if(checkedId==rbfemale.getId()){
					newsex[0]=v.getContext().getString(R.string.women);
					rbfemale.setBackgroundResource(R.drawable.msex_nv2);
					rbmale.setBackgroundResource(R.drawable.msex_lan1);
				}else{
					newsex[0]=v.getContext().getString(R.string.men);
					rbfemale.setBackgroundResource(R.drawable.msex_nv1);
					rbmale.setBackgroundResource(R.drawable.msex_lan2);
				}
			}
		});

	}
	
	/**
	 * 修改
	 */
	private void updateBtn(final View layout , final int type) {
		btnmodify = (Button) layout.findViewById(R.id.xg_xiugai);
		btnmodify.setOnClickListener(new View.OnClickListener() {
			// 修改成功后写入个人信息缓存所用的键
			String px = "";
			{
				// This runs once, when the listener is created, and fixes the cache key from type;
				// any type other than 2 through 6 and 21 leaves px as "".
				if (type==2) {
					px = "p2";
				}
				if (type==3) {
					px = "p3";
				}
				if (type==4) {
					px = "p4";
				}
				if (type==5) {
					px = "p5";
				}
				if (type==6) {
					px = "p6";
				}
				if (type==21) {
					px = "p21";
				}
			}
			@Override
			public void onClick(View v) {
				final String editcontent;
				if (type == 4) {
					// Type 4 submits whatever newsex holds at click time. Because newsex is
					// static, that is the latest choice made in any instance.
					editcontent=newsex[0];
				}else{//年龄、名字、签名、爱好、宣言
					if(type==3){
						String age =bjcontent.getText().toString().trim();
						if(age!=null&&age.length()>0){
							// Example: "25" passes; "0" or "130" shows the out-of-range toast and
							// keeps the dialog open for another try.
							int a=Integer.valueOf(age);
							if(a>0&&a<=120){
								editcontent=age;
							}else{
								Toast.makeText(act,act.getResources().getString(R.string.personpage_edit_warn_import_age_not_suit_truth), 0).show();
								return;
							}
						}else{
							Toast.makeText(act,act.getResources().getString(R.string.personpage_edit_warn_import_age_not_null), 0).show();
							// The text was trimmed before the check, so whitespace-only input also
							// lands here, and clearing the box removes it.
							bjcontent.setText("");
							return;
						}
					}else{
						String content = bjcontent.getText().toString().trim();
						if(content!=null&&content.length()>0){
							//非法字符判断
							String[] yz = { content };// 集合用作循环错词判断
							SpecificStringUtil.isContansSkw(yz,act);
							editcontent = yz[0];
							// 限制
							if (type == 2) { // 名字
								// Length caps per type are name 20, sign 50, hobby 40 and
								// declaration 60. Each is checked with isInLen on the text after
								// the replacement step above. Types 3 and 4 never reach this
								// branch.
								boolean isleg =SpecificStringUtil.isInLen(editcontent,20);
								if (!isleg) {
									Toast.makeText(act.getBaseContext(), 
											act.getResources().getString(R.string.personpage_edit_warn_name_too_long),0).show();
									return;
								}
							} else if (type == 5) { // 签名
								boolean isleg =SpecificStringUtil.isInLen(editcontent,50);
								if (!isleg) {
									Toast.makeText(act.getBaseContext(), 
											act.getResources().getString(R.string.personpage_edit_warn_sign_too_long),0).show();
									return;
								}
							} else if (type == 6) { // 爱好
								boolean isleg =SpecificStringUtil.isInLen(editcontent,40);
								if (!isleg) {
									Toast.makeText(act.getBaseContext(), 
											act.getResources().getString(R.string.personpage_edit_warn_hobby_too_long),0).show();
									return;
								}
							} else if (type ==21) {//宣言
								boolean isleg =SpecificStringUtil.isInLen(editcontent,60);
								if (!isleg) {
									Toast.makeText(act.getBaseContext(), 
											act.getResources().getString(R.string.personpage_edit_warn_declaration_too_long),0).show();
									return;
								}
							}
							
						}else{
							Toast.makeText(act.getBaseContext(), 
									act.getResources().getString(R.string.personpage_edit_warn_import_content_not_null),0).show();
							bjcontent.setText("");
							return;
						}
					}
				}
				// The request is built from the global session values, and bh is the current time
				// in milliseconds as a string. Each type maps to its own field code for
				// pack_modifyUserInfo; a type with no branch leaves pa null.
				String dd = GlobalVar.selfDd;
				String ssu = GlobalVar.ssu;
				String bh = System.currentTimeMillis() + "";
				Parameter pa = null;
				if (type == 2) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd,
							ssu, bh, "1", editcontent);
				} else if (type == 3) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd,
							ssu, bh, "3", editcontent);
				} else if (type == 4) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd,
							ssu, bh, "2", editcontent);
				} else if (type == 5) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd,
							ssu, bh, "16", editcontent);
				} else if (type == 6) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd,
							ssu, bh, "20", editcontent);
				}else if (type == 21) {
					pa = Kk1_f1_Pack.pack_modifyUserInfo(dd, ssu, bh, "21", editcontent);
				}
				// This final copy lets the anonymous task read the submitted value in its
				// callback.
				final String s = editcontent;
				new MTBaseTask(pa, 0) {

					@Override
					public void onResult(ArrayList<HashMap<String, String>> result) {
						// Success requires the first row's p1 to be "1". A null or empty result,
						// or any other p1, falls through to the failure toast below.
						if (result != null && result.size() > 0) {
							String p1 = result.get(0).get("p1");
							Log.i("ss", "15616156156156156156   "+s);
							if ("1".equals(p1)) {
								//刷新主页头像
								Intent in = new Intent("mhd.myhead.change");
								GlobalVar.hiydapp.sendBroadcast(in);
								// The profile cache is updated under px only when
								// GlobalVar.selfinfoHash exists.
								if(GlobalVar.selfinfoHash != null && s != null && px != null)
									GlobalVar.selfinfoHash.put(px, s);
								// The toasts use the layout's context rather than act, because act
								// may already be null when the result arrives.
								Toast.makeText(layout.getContext(), R.string.modify_success_note,
										Toast.LENGTH_SHORT).show();
								PersonalhomeEditDialog.this.cancel();//取消对话框
								if(act!=null){
									act.refresh();//对其宿主界面进行刷新
								}
								return;
							}
						} 
						Toast.makeText(layout.getContext(), R.string.modify_fail_note,
								Toast.LENGTH_SHORT).show();
					}
				}.exc();
			}
		});

	}

	
	
}
