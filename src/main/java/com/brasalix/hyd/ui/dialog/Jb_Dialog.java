/*
 * Shows a report dialog where the user types text about another user, identified by otherdd, and
 * sends it to the server as an MTBaseTask. Empty text only shows a warning. A reply whose first
 * row has p1 equal to "1" shows success and closes the dialog; any other reply shows a failure
 * toast and leaves the dialog open.
 */
package com.brasalix.hyd.ui.dialog;

import Net.IO.MTBaseTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.packdata.Kk1_f10_Pack;

import java.util.ArrayList;
import java.util.HashMap;

import lu.calnerel.mhd.R;

public class Jb_Dialog  extends Dialog{
	private EditText etcontent;
	private Button btnok,btncancle;

	
	public Jb_Dialog(Context context, int theme) {
		super(context, theme);
	}
	//举报对话框
	public static void show(final Activity act,final String otherdd) {
		final Jb_Dialog jbDialog = new Jb_Dialog(act, R.style.mmm);
		LayoutInflater inflater = (LayoutInflater) act.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.sendmessage_jb, null);
		// The root wraps its content rather than taking the screen size.
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		jbDialog.etcontent=(EditText) layout.findViewById(R.id.jb_content);
		jbDialog.btnok=(Button) layout.findViewById(R.id.jb_Ok);
		
		jbDialog.btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content=jbDialog.etcontent.getText().toString();
				// Any non-empty text is sent, including whitespace only.
				if(content!=null&&content.length()>0){
					// The current time in milliseconds is sent as the bh field.
					String bh=""+System.currentTimeMillis();
					// Sends the user's own dd and ssu from GlobalVar along with the reported user
					// and the text.
					Parameter pa=Kk1_f10_Pack.pack_jb(GlobalVar.selfDd, GlobalVar.ssu, otherdd, bh, content);
				  new MTBaseTask(pa, 0)
				{
					public void onResult(ArrayList<HashMap<String, String>> resutl) {
						// This reply is read through the key p1, and a null or empty result counts
						// as failure.
						if(resutl!=null&&resutl.size()>0){
							String p1=resutl.get(0).get("p1");
							if("1".equals(p1)){
								Toast.makeText(act.getBaseContext(),act.getResources().getString(R.string.jb_dialog_jb_success), Toast.LENGTH_SHORT).show();
								jbDialog.cancel();
							}else{
								Toast.makeText(act.getBaseContext(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(act.getBaseContext(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
						}
					}
				}.exc();
				}else{
					Toast.makeText(act.getBaseContext(), act.getResources().getString(R.string.personpage_edit_warn_import_content_not_null), Toast.LENGTH_SHORT)
					.show();
				}
			}
		});
		jbDialog.btncancle=(Button) layout.findViewById(R.id.jb_Cancle);
		jbDialog.btncancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel only closes the dialog; nothing is sent.
				jbDialog.cancel();
			}
		});
		jbDialog.setContentView(layout,layout.getLayoutParams());
		jbDialog.setOwnerActivity(act);
		jbDialog.show();
	}
}
