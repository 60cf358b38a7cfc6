/*
 * Builds a chat input bar that switches between typing, emoji, press-and-hold voice recording and
 * an extra panel for picking a photo, and reports each action to the host through MyInputLisenter.
 * onCreateView inflates the layout, and init finds the views and attaches listeners that show and
 * hide those panels in step with each other. Holding the record area starts AudioUtil with a
 * time-based file name and the handler hd. Level messages come back to hd, which draws a volume
 * image in the view given by setVoiceView. Photo picking runs EditImageActivity, and
 * onActivityResult hands the returned path to the listener.
 */
package com.brasalix.hyd.ui.activity.frament;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.ui.activity.EditImageActivity;
import com.brasalix.hyd.ui.slefdefined.FaceView;
import com.brasalix.hyd.util.AudioUtil;
import com.brasalix.util.FileUtils;
import com.brasalix.util.LocalUtil;
import com.brasalix.util.TimeUtil;

import java.io.File;
import java.io.IOException;

import lu.calnerel.mhd.R;

public class InputFrament extends Fragment {

	private View contentView;
	private Button voiceBtn, softBtn, faceBtn, moreBtn, sendBtn;
	private View ll_more;
	private View ll_photos;
	private View ll_send_word;
	private EditText et;
	private FaceView face_view;
	private View audioBtn;
	private ImageView voiceView;
	
	/**
	 * Receives AudioUtil messages while recording: for what == AudioUtil.REC, arg1 picks one of
	 * eight volume images; any other what hides the image.
	 */
	Handler hd=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==AudioUtil.REC){
				// map the recording level to one of the volume images
				int i=0;
				// Finds the smallest i ≥ 1 with arg1 < i*5200 for non-negative arg1: arg1 = 12000
				// gives 12000/5200 = 2, 12000/10400 = 1, 12000/15600 = 0, so i = 3; arg1 of 36400
				// or more reaches 8 or higher and takes the last image.
				do{
					i++;
				}while(msg.arg1/(i*400*13)!=0);
				
				int res;
				switch (i) {
				case 1:
					res=R.drawable.input_voice_1;
					break;
				case 2:
					res=R.drawable.input_voice_2;
					break;
				case 3:
					res=R.drawable.input_voice_3;
					break;
				case 4:
					res=R.drawable.input_voice_4;
					break;
				case 5:
					res=R.drawable.input_voice_5;
					break;
				case 6:
					res=R.drawable.input_voice_6;
					break;
				case 7:
					res=R.drawable.input_voice_7;
					break;
				case 8:
				default:
					res=R.drawable.input_voice_8;
					break;
				}
				
				// voiceView is null until setVoiceView is called, and until then levels are not
				// drawn.
				if(voiceView!=null){
					voiceView.setImageResource(res);
					if(voiceView.getVisibility()!=View.VISIBLE){
						voiceView.setVisibility(View.VISIBLE);
					}
				}
			}else{
				if(voiceView!=null){
					voiceView.setVisibility(View.GONE);
				}
			}
		};
	};
	
    /**
     * hd is the only reader of this field, so it can be set before or after the view is created.
     */
    public void setVoiceView(ImageView im1){
    	voiceView=im1;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Every findViewById in this class searches only contentView, so init must run after this
		// assignment.
		contentView = inflater.inflate(R.layout.fragment_inpute, null);
		init();
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Several listeners set here use faceBtn, ll_more, face_view and audioBtn, which are assigned
	 * further down; this works because the listeners run only on clicks, after init has returned.
	 */
	private void init() {
		et = (EditText) findViewById(R.id.et_content);

		ll_send_word = findViewById(R.id.ll_send_word);

		sendBtn = (Button) findViewById(R.id.iv_btn_send);
		moreBtn = (Button) findViewById(R.id.iv_more);

		moreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				faceBtn.setBackgroundResource(R.drawable.input_face_nor);

				// A listener returning false from onClickMore cancels the toggle; with no listener
				// the panel toggles anyway.
				if (myInputLisenter != null
						&& !myInputLisenter.onClickMore()) {
					return;
				}

				if (ll_more.getVisibility() == View.VISIBLE) {
					ll_more.setVisibility(View.GONE);
				} else {
					ll_more.setVisibility(View.VISIBLE);
				}
				face_view.setVisibility(View.GONE);
				audioBtn.setVisibility(View.GONE);
				ll_send_word.setVisibility(View.VISIBLE);
				LocalUtil.hideKeyBoard(getActivity());
			}
		});

		// et is the EditText
		et.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				face_view.setVisibility(View.GONE);
				ll_more.setVisibility(View.GONE);
				faceBtn.setBackgroundResource(R.drawable.input_face);
			}

		});

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any text swaps the more button for send, and empty text swaps it back, so after
				// each change exactly one of the two shows.
				if (s != null && s.length() > 0) {
					sendBtn.setVisibility(View.VISIBLE);
					moreBtn.setVisibility(View.GONE);
				} else {
					sendBtn.setVisibility(View.GONE);
					moreBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myInputLisenter != null) {
					myInputLisenter.onSend(et.getText());
				}
				et.setText("");
			}
		});

		voiceBtn = (Button) findViewById(R.id.iv_record);

		voiceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the more and photo buttons, voice mode needs a listener that returns
				// true; with none set the tap does nothing.
				if (myInputLisenter == null
						|| !myInputLisenter.clickRecord()) {
					return;
				}
				softBtn.setVisibility(View.VISIBLE);
				voiceBtn.setVisibility(View.GONE);
				audioBtn.setVisibility(View.VISIBLE);
				ll_send_word.setVisibility(View.GONE);
				face_view.setVisibility(View.GONE);
				ll_more.setVisibility(View.GONE);
				LocalUtil.hideKeyBoard(getActivity());
			}
		});

		softBtn = (Button) findViewById(R.id.iv_keybord);
		softBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns from voice mode to text mode, reversing what voiceBtn's click hid and
				// showed.
				softBtn.setVisibility(View.GONE);
				voiceBtn.setVisibility(View.VISIBLE);
				ll_send_word.setVisibility(View.VISIBLE);
				audioBtn.setVisibility(View.GONE);
				face_view.setVisibility(View.GONE);
				et.setFocusable(true);
				faceBtn.setBackgroundResource(R.drawable.input_face);
				et.requestFocus();
				ll_more.setVisibility(View.GONE);
				((InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		audioBtn = findViewById(R.id.ll_record);
		// listouch starts recording on press and stops it on release.
		audioBtn.setOnTouchListener(listouch);

		face_view = (FaceView) findViewById(R.id.face_view);
		face_view.setEt(
				et,
				LocalUtil
				.getScreenWidthPx(getActivity()));

		faceBtn = (Button) findViewById(R.id.iv_face);
		faceBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ll_more.setVisibility(View.GONE);
				// The button icon shows the mode the next tap switches to: keyboard while the face
				// panel is open, face otherwise.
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

		ll_more = findViewById(R.id.ll_more);
		ll_photos = findViewById(R.id.ll_photos);
		ll_photos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the picker when no listener is set or the listener agrees; the result
				// comes back to this fragment's onActivityResult under GET_PTHOTO_CODE.
				if (myInputLisenter == null || myInputLisenter.onClickPhoto()) {
					Intent getPhoto = new Intent(GlobalVar.hiydapp,
							EditImageActivity.class);
					getPhoto.putExtra("resultCode", 3021);
					startActivityForResult(getPhoto, GET_PTHOTO_CODE);

				}

			}
		});
	}

	private View findViewById(int id) {
		return contentView.findViewById(id);
	}

	private static final int GET_PTHOTO_CODE = 123;

	private static final int WHITE = 120;

	private MyInputLisenter myInputLisenter;

	/**
	 * The three boolean callbacks gate their button's action: true lets it go ahead, false stops
	 * it.
	 */
	public interface MyInputLisenter {
		public void onSend(CharSequence text);

		public boolean onClickMore();

		public boolean clickRecord();

		public boolean onClickPhoto();

		public void onAudioutilNoteReady();

		public void onAudioReady(String fileName);

		public void onPhotoReady(String photoPaths);
	}

	public void setMyInputLisenter(MyInputLisenter myInputLisenter) {
		this.myInputLisenter = myInputLisenter;
	}

	/**
	 * et is only set by init, so this needs onCreateView to have run.
	 */
	public void setEtText(CharSequence charSequence) {
		this.et.setText(charSequence);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Ignores cancelled picks and results for other requests; the picked path arrives in the
		// "filePath" extra.
		if (resultCode != Activity.RESULT_OK||requestCode!=GET_PTHOTO_CODE) {
			return;
		}
		
		String path=data.getStringExtra("filePath");

		if (myInputLisenter != null) {
			myInputLisenter.onPhotoReady(path);
		}
	}

	/**
	 * Name of the current recording, shared by listouch's press and release branches; it is null
	 * after a failed start.
	 */
	private String fileName;

	/**
	 * ACTION_DOWN starts AudioUtil unless it is already running or the previous press came under
	 * 1200 ms ago; ACTION_UP stops it and either discards a clip shorter than 1200 ms or passes
	 * its name to the listener.
	 */
	private View.OnTouchListener listouch = new View.OnTouchListener() {

		// Set when a press lands while AudioUtil is already recording, so that press starts
		// nothing; cleared on release.
		private boolean isFa;
		// True only when this press started recording, so release stops the recorder only for the
		// press that began it.
		private boolean flag;
		// Time of the last press that reached the start check, whether refused or not; the press
		// spacing and the clip length are both measured from it.
		private long startTime;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// While idle, a new name is built on every event from the time to the second; while
			// recording, the name stays fixed.
			if (!AudioUtil.isStarted()) {
				String mm = TimeUtil.getsj("MMddHHmmss");
				fileName = "voice" + mm + ".mp3";
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isFa == false) {
					if (AudioUtil.isStarted()) {
						isFa = true;
					} else {
						long st = System.currentTimeMillis();
						long cha = st - startTime;
						startTime = st;
						// Presses at 5000 ms and 5800 ms give cha = 800, so the second is refused;
						// startTime still moves to 5800, so a third press at 6500 is refused too.
						if (cha < 1200) {
							Toast.makeText(GlobalVar.hiydapp, "点击太频繁了！", 0).show();
							flag = false;
						} else {
							flag = true;
							// On a failed start the listener is told, fileName is cleared and flag
							// stays false, so the release does nothing.
							if (!AudioUtil.start(fileName, hd)) {
								if (myInputLisenter != null) {
									myInputLisenter.onAudioutilNoteReady();
								}
								System.out.println("123123123123132");
								fileName = null;
								flag = false;
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				isFa = false;
				if (flag) {
					AudioUtil.stop();
					long etm = System.currentTimeMillis();
					long cha = etm - startTime;
					System.out.println("cha:" + cha);
					// A clip held 800 ms is discarded with a toast; one held 2000 ms is passed to
					// onAudioReady.
					if (cha < 1200) {
						FileUtils fu = new FileUtils();
						if (fu.isFileExist("hyd/audiocache", fileName)) {
							try {
								File f = fu.createFileInSDCard(
										"hyd/audiocache", fileName);
								// deleteOnExit schedules removal for when the VM exits rather than
								// deleting now.
								f.deleteOnExit();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						Toast.makeText(GlobalVar.hiydapp, "录音时间太短！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (myInputLisenter != null && fileName != null) {
							myInputLisenter.onAudioReady(fileName);
						}
					}
					// Sends what = 33 to hd, which hides the volume image for any what other than
					// AudioUtil.REC.
					hd.sendEmptyMessage(33);
				}
				break;
			}

			// Consuming every event, DOWN included, keeps the touch stream on this view so
			// ACTION_UP arrives here.
			return true;
		}
	};
}
