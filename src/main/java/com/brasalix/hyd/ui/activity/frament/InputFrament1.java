/*
 * Provides a text input bar with a small and a large emoji panel, both writing into the same
 * EditText, and a send button that passes the text to MyInputLisenter and clears the field.
 * onCreateView inflates the layout, and init wires the views. The face button toggles between the
 * small panel and the soft keyboard, and the im1 image swaps the small panel for the large one. A
 * key listener lets delete remove a whole "@" mention, and insertStringToET places text at the
 * cursor.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasalix.hyd.ui.slefdefined.FaceView;
import com.brasalix.hyd.ui.slefdefined.FaceViewForLarge;
import com.brasalix.hyd.util.LogUtil;
import com.brasalix.util.LocalUtil;

import lu.calnerel.mhd.R;

public class InputFrament1 extends Fragment{

	private View contentView;
	private  Button faceBtn,sendBtnsoftBtn,sendBtn;
	private ImageView im1;
	private EditText et;
	private FaceView face_view;
	private FaceViewForLarge face_view_forlarge;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_inpute1, null);
		init();
		return contentView;
	}

	private void init() {
		et = (EditText) findViewById(R.id.et_content);
		
		im1=(ImageView)findViewById(R.id.im1);
		// Only this opens the large panel, and neither the face button nor a tap on the field
		// hides it again.
		im1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				face_view.setVisibility(View.GONE);
				face_view_forlarge.setVisibility(View.VISIBLE);
			}
		});
		// et is the EditText
		et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				faceBtn.setBackgroundResource(R.drawable.input_face);
				face_view.setVisibility(View.GONE);
			}

		});
		
		// a delete key right after a space removes the preceding "@" mention
		et.setOnKeyListener(new View.OnKeyListener() {           
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {   
	        	LogUtil.logw(getClass().getName(), "setOnKeyListener1 点击软键盘删除键");
	            // Only a delete press (ACTION_DOWN) is handled here; returning false lets the
	            // EditText do its normal delete, and true means the key was handled here.
	            if (keyCode == KeyEvent.KEYCODE_DEL) {  
	                if (event.getAction() == KeyEvent.ACTION_DOWN) { 
	                	LogUtil.logw(getClass().getName(), "setOnKeyListener1 点击软键盘删除键");
	                    int selectionStart = et.getSelectionStart();//获取光标所在位置  
	                    // With the cursor at the start there is nothing to delete, and the event
	                    // is consumed.
	                    if (selectionStart == 0) return true;  
	                    LogUtil.logw(getClass().getName(), "setOnKeyListener1光标所在位置index="+selectionStart);
	                    Editable editable = et.getText();  
	                   StringBuffer sb=new StringBuffer(editable.toString());
	                   int lastIndex=selectionStart-1;
	                   if(sb.charAt(lastIndex)==' '){
	                	   // Searches back for the last '@'. It is removed only if no other space lies
	                	   // between it and this one, so in "@a b " nothing is removed.
	                	   lastIndex=sb.lastIndexOf("@", selectionStart-1);
	                	   LogUtil.logw(getClass().getName(), "setOnKeyListener1@最后一个位置"+lastIndex);
	                	   if(lastIndex>-1 && sb.indexOf(" ", lastIndex)==selectionStart-1) {
	                	   // With "hi @bob " and the cursor at 8, the char at 7 is a space, the
	                	   // last '@' is at 3 and the first space after it is at 7, so delete(3,
	                	   // 7) leaves "hi  " and keeps the space before the cursor.
	                	   editable.delete(lastIndex, selectionStart-1);  
	                	   return true;
	                	   }
	                   }  
	                      
	                    // When no mention qualifies, the default delete removes the single
	                    // character.
	                    return false;  
	                } 
	                else return false;
	            } 
	            else return false;
	        }
	    });


		sendBtn = (Button) findViewById(R.id.iv_btn_send);
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, the text is only cleared.
				if (myInputLisenter != null) {
					myInputLisenter.onSend(et.getText());
				}
				et.setText("");
			}
		});

		face_view = (FaceView) findViewById(R.id.face_view);
		// Both panels are bound to the same et and get the screen width in pixels.
		face_view.setEt(et,LocalUtil.getScreenWidthPx(getActivity()));
		face_view_forlarge = (FaceViewForLarge) findViewById(R.id.face_view_forlarge);
		face_view_forlarge.setEt(et,LocalUtil.getScreenWidthPx(getActivity()));

		faceBtn = (Button) findViewById(R.id.iv_face);
		faceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button icon shows the mode the next tap switches to: keyboard while the
				// small panel is open, face otherwise.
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

	private static final int GET_PTHOTO_CODE = 123;

	private MyInputLisenter myInputLisenter;

	public interface MyInputLisenter {
		public void onSend(CharSequence text);
	}

	public void setMyInputLisenter(MyInputLisenter myInputLisenter) {
		this.myInputLisenter = myInputLisenter;
	}

	/**
	 * 将要插入的字符串
	 * */
	public void insertStringToET(CharSequence s) {
		// Inserts at the selection start, which is the cursor; with text selected, s goes in front
		// of it and nothing is replaced. Needs onCreateView to have run.
		int selectionIndex=et.getSelectionStart();
		Editable editable=et.getText();
		editable.insert(selectionIndex, s);
		
	}

}
