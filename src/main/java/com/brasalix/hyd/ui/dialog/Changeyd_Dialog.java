/*
 * An edit dialog for one field of a ManageYdAct, picked by edittype "0" to "3", which chooses the
 * title and, for "2", a phone keypad. OK rejects empty text, and it rejects text that
 * SpecificStringUtil.isContansSkw flags by clearing the field and keeping the dialog open.
 * Accepted text is written straight into the activity's name, add, tell or act field. The dialog
 * then closes and act.setvalue() is called.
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

import com.brasalix.hyd.ui.activity.ManageYdAct;
import com.brasalix.hyd.util.SpecificStringUtil;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class Changeyd_Dialog extends Dialog {
	private String edittype;
	private EditText etcontent;
	private Button btnok;
	private Button btncancle;
	private TextView title;
	/**
	 * Kept as ManageYdAct, not Context, so OK can write the activity's fields and call setvalue.
	 */
	private ManageYdAct act;

	public Changeyd_Dialog(ManageYdAct context, int theme, String edittype) {
		super(context, theme);
		this.act = context;
		this.edittype = edittype;

	}

	/**
	 * edittype must be non-null; an unknown code leaves the layout's default title, and OK then
	 * writes nothing but still closes and calls setvalue.
	 */
	private void init() {
		View layout = ((LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.act_newydedit, null);
		layout.setLayoutParams(new ViewGroup.LayoutParams(LocalUtil
				.getScreenWidthPx(act), ViewGroup.LayoutParams.WRAP_CONTENT));
		title = (TextView) layout.findViewById(R.id.yd_txt_top1);
		etcontent = (EditText) layout.findViewById(R.id.content);
		if (edittype.equals("0")) {
			title.setText(act.getString(R.string.newyd_dialog_improt_name));
		} else if (edittype.equals("1")) {
			title.setText(act.getString(R.string.newyd_dialog_improt_address));
		} else if (edittype.equals("2")) {
			title.setText(act.getString(R.string.newyd_dialog_improt_phone));
			etcontent.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (edittype.equals("3")) {
			title.setText(act
					.getString(R.string.change_yd_dialog_import_activity_content));
		}
		btnok = (Button) layout.findViewById(R.id.Ok);
		btnok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String content = etcontent.getText().toString();
				// getText().toString() does not return null, so this only rejects empty text; a
				// single space passes.
				if (content != null && content.length() > 0) {
					// Wrapped in a one-element array because the check takes an array of strings.
					String[] str = {content};
					boolean bb = SpecificStringUtil.isContansSkw(str, act);
					if (bb) {
						Toast.makeText(
								act.getBaseContext(),
								act
										.getString(R.string.change_yd_dialog_import_wrongful),
								Toast.LENGTH_SHORT).show();
						// Cleared so the user types again; the dialog stays open after the toast.
						etcontent.setText("");
					} else {
						if (edittype.equals("0")) {
							act.name = content;
						} else if (edittype.equals("1")) {
							act.add = content;
						} else if (edittype.equals("2")) {
							act.tell = content;
						} else if (edittype.equals("3")) {
							act.act = content;
						}
						// The dialog is cancelled before setvalue, so the activity refreshes with
						// the new field value after the close is requested.
						cancel();
						act.setvalue();
					}
				} else {
					Toast.makeText(
							act.getBaseContext(),
							act.getString(R.string.change_yd_dialog_import_not_null),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btncancle = (Button) layout.findViewById(R.id.Cancle);
		btncancle.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});
		setContentView(layout, layout.getLayoutParams());
		setOwnerActivity(act);
		show();
	}

	public static Changeyd_Dialog showManageYdAct(ManageYdAct act,
			String edittype) {
		// init() also shows the dialog, so the returned instance is already visible.
		Changeyd_Dialog editdialog = new Changeyd_Dialog(act, R.style.mmm,
				edittype);
		editdialog.init();
		return editdialog;
	}

}
