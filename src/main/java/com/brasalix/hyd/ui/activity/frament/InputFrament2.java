/*
 * Provides a text input bar with one emoji panel. Its send button hands the text straight to the
 * chat fragment held in HiydApplication.circleThreeMemberPartVar and then clears the field.
 * onCreateView inflates the layout, and init wires the field, the send button and the face button,
 * which toggles between the emoji panel and the soft keyboard. setEtText and insertStringToET let
 * callers replace or add text, and both need onCreateView to have run first.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.brasalix.hyd.common.HiydApplication;
import com.brasalix.hyd.ui.slefdefined.FaceView;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class InputFrament2 extends Fragment{

	private static final int GET_PTHOTO_CODE = 123;

	private View contentView;
	private  Button faceBtn,sendBtnsoftBtn,sendBtn;
	private EditText et;
	private FaceView face_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.logw(getClass().getName(), "enter onCreateView input2");
		contentView = inflater.inflate(R.layout.fragment_inpute2, null);
		init();
		return contentView;
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		et = (EditText) findViewById(R.id.et_content);
		// et is the EditText
		et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the field closes the emoji panel and resets the face icon to match.
				faceBtn.setBackgroundResource(R.drawable.input_face);
				face_view.setVisibility(View.GONE);
			}

		});


		sendBtn = (Button) findViewById(R.id.iv_btn_send);
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is converted to a String before sending, so any spans in the Editable
				// are not passed on.
				HiydApplication.circleThreeMemberPartVar.getCircleGroupChatFrament().sendText(et.getText().toString());
			
				et.setText("");
			}
		});

		face_view = (FaceView) findViewById(R.id.face_view);
		face_view.setEt(et,LocalUtil.getScreenWidthPx(getActivity()));

		faceBtn = (Button) findViewById(R.id.iv_face);
		faceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon shows the mode the next tap switches to: keyboard while the panel is
				// open, face otherwise.
				if (face_view.getVisibility() != View.VISIBLE) {
					LocalUtil.hideKeyBoard(getActivity());
					face_view.setVisibility(View.VISIBLE);
					faceBtn.setBackgroundResource(R.drawable.input_keybord);
				} else {
					et.requestFocus();
					faceBtn.setBackgroundResource(R.drawable.input_face);
					((InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					face_view.setVisibility(View.GONE);
				}

			}
		});

	}

	private View findViewById(int id) {
		return contentView.findViewById(id);
	}

	

	private MyInputLisenter myInputLisenter;

	public interface MyInputLisenter {
		public void onSend(CharSequence text);

	}

	public void setMyInputLisenter(MyInputLisenter myInputLisenter) {
		this.myInputLisenter = myInputLisenter;
	}

	/**
	 * et is only assigned in init, so this needs the view to exist.
	 */
	public void setEtText(CharSequence charSequence) {
		this.et.setText(charSequence);
	}

	

	
	public void insertStringToET(CharSequence s) {
		LogUtil.logw(getClass().getName(), "insertStringToET 将要插入！！");
		// Inserts at the cursor, in front of any selection, without replacing the selected text.
		int selectionIndex=et.getSelectionStart();
		Editable editable=et.getText();
		editable.insert(selectionIndex, s);
		
	}
	

}
