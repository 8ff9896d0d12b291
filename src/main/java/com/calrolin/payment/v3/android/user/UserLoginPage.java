/*
 * An Activity that shows one of four layouts, all inflated once in onCreate: a login form, a
 * registration form, a password-recovery form and a profile page for the current user. Each
 * init*UI method calls setContentView on its layout and then attaches listeners to that layout's
 * buttons, so moving between forms is just another call to one of these methods. Login and
 * registration run on background threads and post a code to handler, which runs on the UI thread,
 * hides the progress dialog and either finishes with a Ulogin.callback call or shows the failure
 * text. On the profile page, the editmod and editpass flags switch views between read-only and
 * editable. An avatar change goes through camera or gallery, a square crop, a JPEG written to
 * sdcardtmp, and an upload.
 */
package com.calrolin.payment.v3.android.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;
import com.calrolin.payment.v3.Settings;
import com.calrolin.payment.v3.model.User;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;
import com.calrolin.payment.v3.utils.HttpUtils;
import com.calrolin.payment.v3.utils.ImageUtil;
import com.calrolin.payment.v3.utils.ImageUtil.ImageCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用戶登入頁面
 * 登入、註冊、用戶資料顯示、編輯
 *
 */
public class UserLoginPage extends Activity {
	/**
	 * Values of Message.what that the login and register threads and sendFinishAndLogin post to
	 * handler.
	 */
	private static final int LOGIN = 1;
	private static final int REGISTER = 2;
	private static final int UPDATEIMG = 3;
	private static final int FINISHANDLOGIN = 4;
	/**
	 * Layout names passed to ClassUtil.getIDfromR; the same strings serve as prefixes for view
	 * ids, so ELEX_337_USER+"_closebtn" names the close button on the profile layout.
	 */
	private static final String ELEX_337_LOGIN = "elex_337_login";
	private static final String ELEX_337_REGISTER = "elex_337_register";
	private static final String ELEX_337_USER = "elex_337_userpage";
	private static final String WEB_337_FORGOT = "web337_forget";
    /**
     * Matched in onActivityResult. GALLERY is also the request code for the crop step that follows
     * a camera capture, so both routes end in the same branch that reads a bitmap.
     */
    private static final int CAMERA = 101;// Camera request code
    private static final int GALLERY = 102;// Gallery request code
	/**
	 * Created once in onCreate and reused by login and registration; handler hides it, and onStop
	 * dismisses it.
	 */
	ProgressDialog progress;
	/**
	 * Read from Ulogin in onCreate and read again in setEditModOn. Null or a temporary user leads
	 * to the login form; the profile page reads every value it shows from this object.
	 */
	User user = null;
	/**
	 * Created on the first tap on the avatar and reused for each later tap.
	 */
	AlertDialog adialog = null;
	/**
	 * The path contains the creation time, so each activity instance has its own file. The camera
	 * writes to it, the cropped bitmap overwrites it before upload, and onDestroy deletes it.
	 */
	File sdcardtmp = null;
	//Page views
	private LinearLayout loginview = null;
	private LinearLayout registerview = null;
	LinearLayout infoview = null;
	private LinearLayout forgotview = null;
	//xml sub_view
	private ImageView avatarv = null;
	private ImageView level = null;
	private TextView usernamev = null;
	TextView nickv = null;
	EditText nickvedit = null;
	TextView emailv = null;
	EditText emailvedit = null;
	TextView genderv = null;
	Spinner gendervedit = null;
	private RelativeLayout oldpasslab = null;
	EditText oldpassvedit = null;
	EditText newpassvedit = null;
	EditText repassvedit = null;
	private Button editBtn = null;
	private Button logoutBtn = null;
	private Button saveBtn = null;
	private ImageButton oldpassbtn = null;
	/**
	 * initInfoUI adds the level number and ".png" to this prefix to build the badge address.
	 */
	private String VIP_IMAGE="http://img.example/v3static/img/vip_level/vip_";
	/**
	 * Assigned only in initLoginUI, so showLoginMsg and closeLoginMsg do nothing until the login
	 * form has been built at least once.
	 */
	private TextView loginmsg = null;
	//Edit mode
	boolean editmod = false;
	/**
	 * editpass is true while the three password fields are visible; setEditModOff also clears it
	 * through setPassChOff.
	 */
	boolean editpass = false;
	//forgot username
	String forgotUsername = "";

	/**
	 * Kept because FBlogin.init runs in initThirdLogin, which can be called long after onCreate
	 * has returned.
	 */
	private Bundle savedInstanceState = null;

	/**
	 * Only RESULT_OK results reach the switch. Every result, cancelled ones included and whatever
	 * the request code, is then passed to the active Facebook Session.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 64206: //Facebook Login
            	// The progress dialog is shown only if it is not already showing, so repeated
            	// results do not show it a second time.
            	if(!progress.isShowing()){
                	progress.show();
                }
                break;
            case CAMERA:
            	if (resultCode == Activity.RESULT_OK) {
    	    		// The camera wrote the full image to sdcardtmp through the "output" extra; the
    	    		// crop intent reads that file and returns its 80x80 result under GALLERY.
    	    		Intent intent = getCropImageIntent(Uri.fromFile(sdcardtmp));
    	    		startActivityForResult(intent, GALLERY);
    	    	}
                break;
            case GALLERY:
            	// Both the gallery picker and the crop step are asked for return-data, so the
            	// cropped bitmap comes back in the "data" extra. When it is null, nothing else in
            	// this branch runs.
            	final Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
            	if (bitmap == null) {
            		break;
            	}
                // Writing the file and uploading it happen off the UI thread. The bitmap is saved
                // as a quality-100 JPEG over sdcardtmp. Only a non-empty string from uploadPhoto
                // becomes the new avatar and is sent with Ulogin.uedit; IO errors are only
                // printed.
                new Thread(){
                	public void run(){
                		try {
                    		FileOutputStream out = new FileOutputStream(sdcardtmp);
                    		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    		out.flush();
                    		out.close();
                    		String value = HttpUtils.uploadPhoto(sdcardtmp);
                    		if(value!=null && !value.equals("")){
                    			user.setAvatar(value);
                    			Ulogin.uedit(user);
                    		}
    					} catch (FileNotFoundException e) {
    						e.printStackTrace();
    					} catch (IOException e) {
    						e.printStackTrace();
    					}
                	}
                }.start();
    			// The preview changes at once on the UI thread, before the upload thread finishes
    			// and whatever its outcome.
    			if(avatarv!=null) {
    				avatarv.setImageBitmap(bitmap);
    			}
                break;
            }
        }
    	Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
    /**
     * Builds an intent for the camera app's crop action on the given file, asking for a 1:1 aspect
     * ratio and an 80x80 result returned inside the result intent.
     */
    private Intent getCropImageIntent(Uri photoUri) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	intent.setDataAndType(photoUri, "image/*");
    	intent.putExtra("crop", "true");
    	intent.putExtra("aspectX", 1);
    	intent.putExtra("aspectY", 1);
    	intent.putExtra("outputX", 80);
    	intent.putExtra("outputY", 80);
    	intent.putExtra("return-data", true);
    	return intent;
    }

	/**
	 * Puts the same crop extras on a generic image picker, so a picker that honours them returns
	 * the cropped 80x80 bitmap directly, with no separate crop step.
	 */
	final Intent getPhotoPickIntent() {
    	Intent cropintent = new Intent(Intent.ACTION_GET_CONTENT, null);
    	cropintent.setType("image/*");
    	cropintent.putExtra("crop", "true");
    	cropintent.putExtra("aspectX", 1);
    	cropintent.putExtra("aspectY", 1);
    	cropintent.putExtra("outputX", 80);
    	cropintent.putExtra("outputY", 80);
    	cropintent.putExtra("return-data", true);
    	return cropintent;
    }
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
    	// requestWindowFeature has to run before any setContentView call, and the first one
    	// happens in initLoginUI or initInfoUI at the end of this method.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	progress = new ProgressDialog(this);
    	progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	progress.setMessage(ClassUtil.getResourceString(this, "sys_loading"));
    	sdcardtmp = new File("/mnt/sdcard/", "tmp_pic_" + System.currentTimeMillis() + ".jpg");
    	
    	// Each layout is inflated once with no parent. Later setContentView calls reuse the same
    	// View objects, so typed text persists, and each visit to an init*UI method attaches
    	// listeners again.
    	LayoutInflater factory = LayoutInflater.from(this);
    	//LoginView
    	loginview = (LinearLayout)factory.inflate(ClassUtil.getIDfromR(
    			this, "layout", ELEX_337_LOGIN), null);
    	//RegisterView
    	registerview = (LinearLayout)factory.inflate(ClassUtil.getIDfromR(
    			this, "layout", ELEX_337_REGISTER), null);
    	//InfoView
    	infoview = (LinearLayout)factory.inflate(ClassUtil.getIDfromR(
    			this, "layout", ELEX_337_USER), null);
    	//ForgotView
    	forgotview = (LinearLayout)factory.inflate(ClassUtil.getIDfromR(
    			this, "layout", WEB_337_FORGOT), null);
    	// Null or a temporary user gets the login form; any other user gets the profile page.
    	user = Ulogin.getCurrentLoginUser();
    	if(user==null || user.isTempUser()) {
    		initLoginUI();
    	} else {
    		initInfoUI();
    	}
	}
	
	/**
	 * Show alert dialog
	 * @param msg
	 */
	final void alert(String msg){
		// The OK button has a null listener, so pressing it only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage(msg)
		.setPositiveButton(ClassUtil.getResourceString
				(this, "user_ok"),null).show();
	}
	
	/**
	 * Hides the inline login error and also clears its text, so a stale message cannot reappear
	 * when the view is made visible again.
	 */
	final void closeLoginMsg() {
		if(loginmsg!=null) {
			loginmsg.setVisibility(View.GONE);
			loginmsg.setText(null);
		}
	}
	
	/**
	 * Returns the name of the first account whose type is "com.google", or an empty string when
	 * there is none; initRegisterUI uses it to prefill the email field.
	 */
	private String getAccountEmail() {
		Account[] accounts = AccountManager.get(UserLoginPage.this).getAccounts();
		String gmail = "";
		for (Account account : accounts) {
			if (account.type.equals("com.google")) {
				gmail = account.name;
				break;
			}
		}
		return gmail;
	}
	
	/**
	 * Maps "1" to the male label and "2" to the female label. "0" and any other string map to the
	 * secret label, so "7" also shows the secret label. The codes match the spinner positions
	 * built in initInfoUI.
	 */
	final String getStringGender(String value) {
		String result;
		if(value.equals("0")) {
			result = ClassUtil.getResourceString(this, "user_sex_secret");
		} else if(value.equals("1")) {
			result = ClassUtil.getResourceString(this, "user_sex_male");
		} else if(value.equals("2")) {
			result = ClassUtil.getResourceString(this, "user_sex_female");
		} else {
			result = ClassUtil.getResourceString(this, "user_sex_secret");
		}
		return result;
	}
	
	/**
	 * The close button finishes the activity and reports a cancel only when Ulogin says nobody is
	 * logged in.
	 */
	final void initForgotUI() {
		setContentView(forgotview);
		Button closeBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", "web337_forgot_closebtn"));
		closeBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				if(!Ulogin.isLogin()){
					Ulogin.callback.onLoginCancel();
				}
			}});
		final EditText usernameEdit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", "web337_forgot_username_value"));
		// forgotUsername holds the last name entered in a login attempt or on this form, so the
		// user does not have to type it again.
		if(!Cutil.checkNull(forgotUsername)){
			usernameEdit.setText(forgotUsername);
		}
		Button linkBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", "web337_forgot_linkbtn"));
		linkBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String username = usernameEdit.getText().toString();
				if(Cutil.checkNull(username)){
					usernameEdit.requestFocus();
					usernameEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_username_empty_error"));
				} else {
					forgotUsername = username;
					// Ulogin.getPass is called directly in the click handler, not on a thread as
					// login and registration are, and the confirmation dialog opens as soon as it
					// returns.
					Ulogin.getPass(username);
					//Show dialog
					new AlertDialog.Builder(UserLoginPage.this)
			        .setMessage(ClassUtil.getResourceString(UserLoginPage.this, "user_getpass_send"))
			        .setPositiveButton("OK",
		        			new DialogInterface.OnClickListener() {
		        		public void onClick(DialogInterface dialog, int which) {
		        			// Pressing OK returns to the login form.
		        			initLoginUI();
		        		}})
	        	.show();
				}
			}});
		Button cancelBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", "web337_forgot_cancelbtn"));
		cancelBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				initLoginUI();
			}
		});
	}
	
	/**
	 * Show user info
	 */
	private void initInfoUI() {
		// Needs user to be non-null. Most of the lookups below are null-checked because the layout
		// may lack some of these views; the close button is not checked.
		setContentView(infoview);
		Button closeBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_closebtn"));
		closeBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		avatarv = (ImageView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_avatar"));
		level = (ImageView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_level"));
		usernamev = (TextView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_username"));
		nickv = (TextView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_nick_val"));
		nickvedit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_nick_edit"));
		emailv = (TextView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_email_val"));
		emailvedit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_email_edit"));
		oldpasslab = (RelativeLayout)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_oldpass_label"));
		oldpassvedit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_oldpass_edit"));
		newpassvedit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_newpass_edit"));
		repassvedit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_renewpass_edit"));
		genderv = (TextView)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_gender_val"));
		gendervedit = (Spinner)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_gender_edit"));
		if(avatarv!=null){
			setImage(avatarv, user.getAvatar());
			avatarv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Item 0 opens the camera and item 1 opens the gallery picker; the dialog is
					// built once with these two entries.
					if(adialog==null){
						adialog = new AlertDialog.Builder(UserLoginPage.this)
				        .setItems(new String[]{ClassUtil.getResourceString
				        		(UserLoginPage.this, "user_camera"), 
								ClassUtil.getResourceString(UserLoginPage.this, "user_gallery")}, 
								new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				            	if(which==0){
				            		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera saves the full-size photo to sdcardtmp;
									// onActivityResult then crops it.
									intent.putExtra( "output", Uri.fromFile(sdcardtmp));
									startActivityForResult(intent, CAMERA);
				            	} else if(which==1){
				            		Intent photoPickerIntent = getPhotoPickIntent();
									startActivityForResult(photoPickerIntent, GALLERY);
				            	}
				            }
				        }).create();
					}
					if(!adialog.isShowing()){
						adialog.show();
					}
				}
			});
		}
		if(level!=null){
			// The level must be an integer string, because Integer.parseInt throws on anything
			// else. Only levels 1 to 8 show a badge; for example, "3" loads VIP_IMAGE+"3.png".
			String lv = user.getLevel().trim();
			if(Integer.parseInt(lv)>0 && Integer.parseInt(lv)<9){
				String imgurl = VIP_IMAGE+lv+".png";
				setVipImage(level, imgurl);
			}
		}
		if(usernamev!=null){
			usernamev.setText(user.getUsername());
		}
		if(nickv!=null){
			nickv.setText(user.getNickname());
		}
		if(emailv!=null){
			emailv.setText(user.getStringEmail());
		}
		if(genderv!=null){
			genderv.setText(getStringGender(user.getGender()));
		}
		logoutBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_logoutbtn"));
		if(logoutBtn!=null){
			logoutBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The activity finishes first, and then the callback receives the value
					// returned by Ulogin.logout().
					finish();
					Ulogin.callback.onLogout(Ulogin.logout());
				}});
		}
		saveBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_savebtn"));
		if(saveBtn!=null){
			saveBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The JSON round trip gives a separate copy, so changes go into nuser while
					// user keeps its values. Nickname and email are copied over only when they are
					// non-empty and changed, and their labels are updated at once.
					User nuser = User.getByJsonStr(user.toJsonStr());
					String nickstr = nickvedit.getText().toString();
					if(!nickstr.equals(user.getNickname()) && !Cutil.checkNull(nickstr)){
						nuser.setNickname(nickstr);
						nickv.setText(nickstr);
					}
					String emailstr = emailvedit.getText().toString();
					if(!emailstr.equals(user.getEmail()) && !Cutil.checkNull(emailstr)){
						nuser.setEmail(emailstr);
						emailv.setText(emailstr);
					}
					// The spinner position becomes the gender code as a string; position 1 gives
					// "1", which is compared with the stored code.
					String genderstr = gendervedit.getSelectedItemPosition()+"";
					if(!genderstr.equals(user.getGender())){
						nuser.setGender(genderstr);
						genderv.setText(getStringGender(genderstr));
					}
					// Password fields count only while the password panel is open and
					// Cutil.checkNull does not flag the old and new values. A mismatched repeat
					// shows an error and returns before anything is saved, so edit mode stays on.
					if(editpass){
						String op = oldpassvedit.getText().toString();
						String np = newpassvedit.getText().toString();
						String rpw = repassvedit.getText().toString();
						if(!Cutil.checkNull(new String[]{op, np})){
							if(!rpw.equals(np)){
								repassvedit.requestFocus();
								repassvedit.setError("Passwords don't match");
								return;
							} else {
								nuser.setOldpassword(op);
								nuser.setNewpassword(np);
							}
						}
					}
					// Edit mode ends right after Ulogin.edit returns; the labels set above already
					// show the new values.
					Ulogin.edit(nuser);
					setEditModOff();
				}
			});
		}
		oldpassbtn = (ImageButton)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_USER+"_oldpass_open"));
		if(oldpassbtn!=null){
			oldpassbtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					setPassChOn();
			}});
		}
		// Unlike the other ids here, this one is a literal string and is not built from the
		// ELEX_337_USER prefix.
		editBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", "web_337_userpage_editbtn"));
		if(editBtn!=null){
			editBtn.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(editmod){
						setEditModOff();
					} else {
						setEditModOn();
					}
				}});
		}
		if(gendervedit!=null) {
			String sex[] = new String[] {
				ClassUtil.getResourceString(this, "user_sex_secret"),
				ClassUtil.getResourceString(this, "user_sex_male"),
				ClassUtil.getResourceString(this, "user_sex_female"),
			};
			// Labels are ordered secret, male, female, so a position is the same as the code
			// getStringGender reads.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					UserLoginPage.this, ClassUtil.getIDfromR(
							this,"layout","web337_edit_spinner_text"), 
							sex);
			gendervedit.setAdapter(adapter);
			// The selection is read only when saving, so these callbacks are empty.
			gendervedit.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView parent, View v, int position, long id) { }
				public void onNothingSelected(AdapterView parent) { }
			});
			// The stored gender is parsed as a spinner index, so it must be a numeric string.
			gendervedit.setSelection(Integer.parseInt(user.getGender()));
		}
	}
	
	/**
	 * Does nothing unless editmod is set. It brings back the read-only labels and the logout
	 * button, hides the editors and the save button, and closes the password panel.
	 */
	final void setEditModOff() {
		if(editmod){
			editBtn.setBackgroundResource(ClassUtil.getIDfromR
					(this, "drawable", "web337_edit"));
			if(emailvedit!=null){
				emailvedit.setVisibility(View.GONE);
				emailv.setVisibility(View.VISIBLE);
			}
			if(nickvedit!=null){
				nickv.setVisibility(View.VISIBLE);
				nickvedit.setVisibility(View.GONE);
			}
			if(logoutBtn!=null){
				logoutBtn.setVisibility(View.VISIBLE);
			}
			if(saveBtn!=null){
				saveBtn.setVisibility(View.GONE);
			}
			if(oldpasslab!=null){
				oldpasslab.setVisibility(View.GONE);
			}
			if(gendervedit!=null){
				gendervedit.setVisibility(View.GONE);
				genderv.setVisibility(View.VISIBLE);
			}
			setPassChOff();
			editmod = false;
		}
	}
	
	/**
	 * Reads the user from Ulogin again before filling the editors, so they start from the latest
	 * values. Email becomes editable only while it is unverified.
	 */
	final void setEditModOn() {
		if(!editmod){
			user = Ulogin.getCurrentLoginUser();
			editBtn.setBackgroundResource(ClassUtil.getIDfromR
					(this, "drawable", "web337_edit_on"));
			if(emailvedit!=null){
				if(!user.isEmailVerify()){
					emailv.setVisibility(View.GONE);
					emailvedit.setText(user.getEmail());
					emailvedit.setVisibility(View.VISIBLE);
				}
			}
			if(nickvedit!=null){
				nickv.setVisibility(View.GONE);
				nickvedit.setText(user.getNickname());
				nickvedit.setVisibility(View.VISIBLE);
			}
			if(logoutBtn!=null){
				logoutBtn.setVisibility(View.GONE);
			}
			if(saveBtn!=null){
				saveBtn.setVisibility(View.VISIBLE);
			}
			if(oldpasslab!=null){
				oldpasslab.setVisibility(View.VISIBLE);
			}
			if(gendervedit!=null){
				gendervedit.setVisibility(View.VISIBLE);
				genderv.setVisibility(View.GONE);
			}
			editmod = true;
		}
	}
	
	/**
	 * The view is tagged with url so the later callback can find it with infoview.findViewWithTag.
	 * The only caller passes user.getAvatar(), so the tag equals the key being fetched. A non-null
	 * bitmap is shown at once; null shows the loading drawable until the callback fires.
	 */
	private void setImage(final ImageView v, String url){
		ImageUtil imgutil = ImageUtil.getInstance();
		v.setTag(url);
		Bitmap bm = imgutil.getBitmapByUrl(user.getAvatar(), new ImageCallback(){
			public void imageLoad(Bitmap b, String s) {
				ImageView imgv = (ImageView)infoview.findViewWithTag(s);
				if(imgv!=null){
					imgv.setImageBitmap(b);
				}
			}});
		if(bm==null) {
			v.setImageResource(ClassUtil.getIDfromR
					(this, "drawable", "elex_loading_default"));
		} else {
			v.setImageBitmap(bm);
		}
	}
	
	/**
	 * Does nothing unless editpass is set. It hides the three password fields and shows the button
	 * that opens them again.
	 */
	private void setPassChOff() {
		if(editpass){
			oldpassbtn.setVisibility(View.VISIBLE);
			oldpassvedit.setVisibility(View.GONE);
			newpassvedit.setVisibility(View.GONE);
			repassvedit.setVisibility(View.GONE);
			editpass = false;
		}
	}
	
	/**
	 * Does nothing if the fields are already open. It shows the old, new and repeat password
	 * fields and hides the button that opened them.
	 */
	final void setPassChOn() {
		if(!editpass){
			oldpassbtn.setVisibility(View.GONE);
			oldpassvedit.setVisibility(View.VISIBLE);
			newpassvedit.setVisibility(View.VISIBLE);
			repassvedit.setVisibility(View.VISIBLE);
			editpass = true;
		}
	}
	
	/**
	 * Uses the same tag lookup as setImage, and shrinks each bitmap with factors 2f and 2f before
	 * showing it. The view is made visible even when nothing is cached yet, and a callback with a
	 * null bitmap clears it.
	 */
	private void setVipImage(final ImageView v, String url){
		ImageUtil imgutil = ImageUtil.getInstance();
		v.setTag(url);
		Bitmap bm = imgutil.getBitmapByUrl(url, new ImageCallback(){
			public void imageLoad(Bitmap b, String s) {
				ImageView imgv = (ImageView)infoview.findViewWithTag(s);
				if(imgv!=null){
					Bitmap newb = null;
					if(b!=null){
						newb = ImageUtil.getInstance()
							.imageShrink(b, 2f, 2f, 0,0);
					}
					imgv.setImageBitmap(newb);
				}
			}});
		if(bm!=null){
			Bitmap newb = ImageUtil.getInstance()
				.imageShrink(bm, 2f, 2f, 0,0);
			v.setImageBitmap(newb);
		}
		v.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Does nothing when loginmsg is null.
	 */
	final void showLoginMsg(String msg) {
		if(loginmsg!=null) {
			loginmsg.setVisibility(View.VISIBLE);
			loginmsg.setText(msg);
		}
	}
	
	/**
	 * Show Login Form
	 */
	final void initLoginUI(){
		// The close button reports a cancel only when user is null, so a temporary user closes
		// without a cancel callback; the other forms check Ulogin.isLogin() instead.
		setContentView(loginview);
		Button closeBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_LOGIN+"_closebtn"));
		closeBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				if(user==null) {
					Ulogin.callback.onLoginCancel();
				}
			}});
		loginmsg = (TextView)findViewById(ClassUtil.getIDfromR(
				UserLoginPage.this, "id", "web337_login_msg"));
		final EditText usernameEdit = (EditText)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_username_value"));
		final EditText passwordEdit = (EditText)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_password_value"));
		// Fills in saved credentials, if any, from Ulogin.
		if(Ulogin.loadUsername()!=null){
			usernameEdit.setText(Ulogin.loadUsername());
		}
		if(Ulogin.loadPassword()!=null){
			passwordEdit.setText(Ulogin.loadPassword());
		}
		// Clears the error on the username field when it loses focus with text in it.
		usernameEdit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String text = usernameEdit.getText().toString();
					if(!Cutil.checkNull(text)){
						usernameEdit.setError(null);
					}
				} 
			}});
		Button loginBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_loginbtn"));
		loginBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				closeLoginMsg();
				String username = usernameEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				// Checks the username first, then the password. Only the first empty field gets
				// focus and an error, so no request is sent.
				if(Cutil.checkNull(username)){
					usernameEdit.requestFocus();
					usernameEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_username_empty_error"));
				} else if(Cutil.checkNull(password)){
					passwordEdit.requestFocus();
					passwordEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_password_empty_error"));
				} else {
					// The dialog is shown before the thread starts, and handler hides it on LOGIN.
					progress.show();
					forgotUsername = username;
					login(username, password);
				}
			}});
		Button registBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_registerbtn"));
		registBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				initRegisterUI();
			}});
		Button forgotBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_forgotbtn"));
		forgotBtn.setText(Html.fromHtml("<u>"+ClassUtil.
				getResourceString(this, "user_forgotpass")+"</u>"));
		forgotBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				initForgotUI();
			}});
		CheckBox saveCK = (CheckBox)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_LOGIN+"_saveuser"));
		// Set to true each time this form is built; only a later change to the checkbox sets
		// another value.
		Ulogin.saveuser = true;
		saveCK.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Ulogin.saveuser = isChecked;
			}});
		initThirdLogin();
	}
	
	/**
	 * Show Register Form
	 */
	final void initRegisterUI(){
		// The close button reports a cancel only when Ulogin says nobody is logged in.
		setContentView(registerview);
		Button closeBtn = (Button)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_REGISTER+"_closebtn"));
		closeBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				if(!Ulogin.isLogin()){
					Ulogin.callback.onLoginCancel();
				}
			}});
		final EditText usernameEdit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_REGISTER+"_username_value"));
		final EditText emailEdit = (EditText)findViewById(ClassUtil.getIDfromR
				(this, "id", ELEX_337_REGISTER+"_email_value"));
		final EditText passwordEdit = (EditText)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_REGISTER+"_password_value"));
		final EditText repasswordEdit = (EditText)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_REGISTER+"_repassword_value"));
		usernameEdit.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String text = usernameEdit.getText().toString();
					if(!Cutil.checkNull(text)){
						usernameEdit.setError(null);
					}
				} 
			}});
		if(emailEdit!=null){
			// Prefilled with the device's Google account name, which may be an empty string.
			emailEdit.setText(getAccountEmail());
		}
		Button registBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this,"id",ELEX_337_REGISTER+"_registerbtn"));
		registBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String username = usernameEdit.getText().toString();
				String email = emailEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				String repassword = repasswordEdit.getText().toString();
				// Checks run in order: username, email, password, then whether the repeat matches.
				// For example, an empty email with both passwords filled stops at the email field.
				if(Cutil.checkNull(username)){
					usernameEdit.requestFocus();
					usernameEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_username_empty_error"));
				} else if(Cutil.checkNull(email)){
					emailEdit.requestFocus();
					emailEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_email_empty_error"));
				} else if(Cutil.checkNull(password)){
					passwordEdit.requestFocus();
					passwordEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_password_empty_error"));
				} else if(!repassword.equals(password)){
					repasswordEdit.requestFocus();
					repasswordEdit.setError(ClassUtil.getResourceStringHtml
							(UserLoginPage.this, "user_repassword_error"));
				} else {
					progress.show();
					register(username, email, password);
				}
			}});
		Button cancelBtn = (Button)findViewById(ClassUtil.getIDfromR(
				this, "id", ELEX_337_REGISTER+"_cancelbtn"));
		cancelBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				initLoginUI();
			}});
	}

	/**
	 * init third login
	 */
	private void initThirdLogin(){
		// Hidden when temporary users are enabled. Otherwise FBlogin is set up, and the click
		// action is picked once at build time: logout if the session is already open, login if
		// not.
		Button facebookbtn = (Button)findViewById(ClassUtil.getIDfromR(
				UserLoginPage.this, "id", "mobile_337_login_facebookbtn"));
		if(facebookbtn!=null){
			if(Settings.isEnableTmpUser()) {
				facebookbtn.setVisibility(View.GONE);
			} else {
				FBlogin.init(UserLoginPage.this, savedInstanceState);
				if(Session.getActiveSession().isOpened()){
			    	facebookbtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							FBlogin.onClickLogout();
						}});
			    } else {
			    	facebookbtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							FBlogin.onClickLogin(UserLoginPage.this);
						}});
			    }
			}
		}
	}
	
	/**
	 * Handler() binds to the thread that builds the activity, so messages posted from the login
	 * and register threads run on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN:
				progress.hide();
				if(Ulogin.isLogin()){
					finish();
					Ulogin.callback.onLoginSuccess(Ulogin.user);
				} else {
					// A failed login shows Ulogin's message inline, while a failed registration
					// below uses a dialog.
					showLoginMsg(Ulogin.msg.getMessage());
				}
				break;
			case REGISTER:
				progress.hide();
				if(Ulogin.isLogin()){
					finish();
					Ulogin.callback.onRegisterSuccess(Ulogin.user);
				} else {
					alert(""+Ulogin.msg.getMessage());
				}
				break;
			// Sent by sendFinishAndLogin. On success the activity finishes without hiding the
			// progress dialog itself, and onStop dismisses it later.
			case FINISHANDLOGIN:
				if(Ulogin.isLogin()) {
					finish();
					Ulogin.callback.onLoginSuccess(Ulogin.user);
				} else {
					if(progress!=null && progress.isShowing()) {
						progress.hide();
					}
					alert("Login Failed!");
				}
				break;
			}
		}
	};
	
	/**
	 * Ulogin.uLogin runs on a new thread; the LOGIN message then lets handler read the result
	 * through Ulogin.isLogin().
	 */
	final void login(final String username, final String password){
		new Thread(){
			public void run(){
				Ulogin.uLogin(username, password);
				handler.sendEmptyMessage(LOGIN);
			}
		}.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and reports a cancel when nobody is logged in. It returns
        // true, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
			if(!Ulogin.isLogin()){
				Ulogin.callback.onLoginCancel();
			}
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Runs Ulogin.uRegister on a new thread and then posts REGISTER, so handler can check the
	 * outcome through Ulogin.isLogin().
	 */
	final void register(final String username, final String email, final String password){
		new Thread(){
			public void run(){
				Ulogin.uRegister(username, email, password);
				handler.sendEmptyMessage(REGISTER);
			}
		}.start();
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets FBlogin store its own state in the same bundle that onCreate later gets back.
        FBlogin.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
    	super.onStart();
        // Forwards the start event to FBlogin after the framework call.
        FBlogin.onStart();
    }
    
    @Override
    protected void onStop() {
    	// Dismissing here, instead of only hiding, keeps the dialog from outliving the activity's
    	// window.
    	if(progress!=null){
    		progress.dismiss();
    	}
    	super.onStop();
    	FBlogin.onStop();
    }

    @Override
    protected void onDestroy() {
    	// Removes this instance's temporary photo, if one was written.
    	if(sdcardtmp.exists()){
    		sdcardtmp.delete();
    	}
    	super.onDestroy();
    }
    
    /**
     * Can be called from any thread because it only posts FINISHANDLOGIN to handler.
     */
    protected void sendFinishAndLogin() {
    	handler.sendEmptyMessage(FINISHANDLOGIN);
    }
	
}
