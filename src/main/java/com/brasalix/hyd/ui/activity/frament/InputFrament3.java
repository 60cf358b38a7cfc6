/*
 * Builds a chat input bar with a text box, a send button and a button that switches between the
 * soft keyboard and a FaceView panel bound to the text box. Sending hands the box's text to the
 * registered MyInputLisenter, if there is one, and then empties the box. The panel and the
 * keyboard are kept mutually exclusive, and the face button's icon always shows which of the two a
 * tap would bring up. init needs contentView already inflated so the local findViewById can find
 * child views.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.brasalix.hyd.ui.slefdefined.FaceView;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

/**
 * 输入fragment
 */
public class InputFrament3 extends Fragment {
	private View contentView;
	private EditText et;
	private Button sendBtn, faceBtn, sendBtnsoftBtn;

	private static final int GET_PTHOTO_CODE = 123;
	private FaceView face_view;

	/**
	 * Stays null until setMyInputLisenter is called; a send with no listener still clears the box.
	 */
	private MyInputLisenter myInputLisenter;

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

		// Tapping the text box hides the face panel and puts the face icon back, so the panel and
		// the keyboard are never shown together.
		et.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				faceBtn.setBackgroundResource(R.drawable.input_face);
				face_view.setVisibility(View.GONE);
			}
		});
		sendBtn = (Button) findViewById(R.id.iv_btn_send);

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (myInputLisenter != null) {
					// The text is handed over before the box is cleared on the next line.
					myInputLisenter.onSend(et.getText());
				}
				et.setText("");
				
			}
		});
		face_view = (FaceView) findViewById(R.id.face_view);
		// Binds the panel to this text box and passes the screen width in pixels.
		face_view.setEt(et, LocalUtil.getScreenWidthPx(getActivity()));
		faceBtn = (Button) findViewById(R.id.iv_face);
		faceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hidden panel: close the keyboard first, then show the panel and switch the icon
				// to the keyboard. Visible panel: focus the box, bring the keyboard back and hide
				// the panel.
				if (face_view.getVisibility() != View.VISIBLE) {
					LocalUtil.hideKeyBoard(getActivity());
					face_view.setVisibility(View.VISIBLE);
					faceBtn.setBackgroundResource(R.drawable.input_keybord);
				} else {
					et.requestFocus();
					faceBtn.setBackgroundResource(R.drawable.input_face);
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard's current state rather than forcing it
					// open.
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					face_view.setVisibility(View.GONE);

				}
			}
		});

	}

	/**
	 * Looks up children of the inflated layout, so it only works after onCreateView has assigned
	 * contentView.
	 */
	private View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public interface MyInputLisenter {
		void onSend(CharSequence text);
	}

	public void setMyInputLisenter(MyInputLisenter myInputLisenter) {
		this.myInputLisenter = myInputLisenter;
	}

}
