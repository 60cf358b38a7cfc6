/*
 * Shows a one-field text-entry dialog for a CreateYdActivity and writes the accepted text back
 * into that activity. The static factory sets act and edittype before calling init, because init
 * reads both to choose the title, the input type and the target field. An edittype of "0" edits
 * name and "1" edits address; any other value edits phone and switches the box to phone input. On
 * OK, non-empty text goes through SpecificStringUtil, is stored on the activity, the dialog closes
 * and act.setvalue() is called; empty text only shows a warning toast.
 */
package com.brasalix.hyd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasalix.hyd.ui.activity.CreateYdActivity;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

//人脉页面新建亲友部分描述的弹框
public class Newyd_Dialog extends Dialog{
	private Button btnok;
	private EditText etcontent;
	private CreateYdActivity act;
	private Button btncancle;
	private String edittype;
	private TextView title;
	public Newyd_Dialog(Context context, int theme) {
		super(context, theme);
	}
	private void init(){
		LayoutInflater inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.act_newydedit, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				LocalUtil.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		title=(TextView)layout.findViewById(R.id.yd_txt_top1);
		etcontent=(EditText)layout.findViewById(R.id.content);
		// edittype must not be null, since equals is called on it directly here and again in the
		// OK handler.
		if(edittype.equals("0")){
			title.setText(act.getResources().getString(R.string.newyd_dialog_improt_name));
		}else if(edittype.equals("1")){
			title.setText(act.getResources().getString(R.string.newyd_dialog_improt_address));
		}else{
			title.setText(act.getResources().getString(R.string.newyd_dialog_improt_phone));
			etcontent.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		//先为Ok按钮添加监听事件
		btnok=(Button)layout.findViewById(R.id.Ok);
		btnok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String textwarn = null;
				String content=etcontent.getText().toString();
				if(content!=null&&content.length()>0){
					//对特殊字符判断
    				String[] yz = { content };
    				SpecificStringUtil.isContansSkw(yz,act);
    				content = yz[0];
					//获取内容
					if(edittype.equals("0")){
						act.name=content;
					}else if (edittype.equals("1")){
						act.address=content;
					}else{
						act.phone=content;
					}
					// The dialog is closed first, then setvalue is called, so the activity acts on
					// the field that was just assigned above.
					cancel();
					act.setvalue();

				}else{
					if(edittype.equals("0")){
						textwarn = act.getResources().getString(R.string.edit_yd_dialog_name);//"您没有填写姓名！";
					}else if(edittype.equals("1")){
						textwarn = act.getResources().getString(R.string.edit_yd_dialog_address);//"您没有填写地址！";
					}else{
						textwarn = act.getResources().getString(R.string.edit_yd_dialog_phone);//"您没有填写手机号码！";
					}
					// On empty input the dialog stays open, so the user can type again.
					Toast.makeText(act.getBaseContext(), textwarn, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		// 再为取消按钮添加监听事件
		btncancle=(Button)layout.findViewById(R.id.Cancle);
		btncancle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				cancel();
			}
			
		});
		
		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show();
		
	}
	
	public static Newyd_Dialog showNewyd_Dialog(CreateYdActivity act,String edittype){
		Newyd_Dialog editdialog=new Newyd_Dialog(act,R.style.mmm);
		editdialog.act=act;
		editdialog.edittype=edittype;
		editdialog.init();
		return editdialog;
	}
}
