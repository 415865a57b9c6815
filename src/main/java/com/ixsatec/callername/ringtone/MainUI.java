/*
 * Runs the main settings screen of a caller and SMS announcer. onCreate starts the StartApp SDK, a
 * banner and an interstitial, and asks for the runtime permissions. It then reads five on/off
 * flags from the "MyPref" preferences into fields, paints each as an image or check box with a
 * label colour, and attaches listeners. Each listener flips its field, commits the new value and
 * repaints. Those fields mirror the stored values, so a change to one must also change the other.
 * Dialogs pick the repeat count and delay, and a back press shows ads and a rate dialog that
 * finishes the activity.
 */
package com.ixsatec.callername.ringtone;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainUI extends AppCompatActivity {
	/**
	 * The code passed to requestPermissions and matched again in onRequestPermissionsResult. That
	 * request covers SMS, contacts and phone state.
	 */
	public static final int PERMISSIONS_REQUEST_CODE = 100;
	/**
	 * The StartApp ad restores its state before the activity's own restore runs.
	 */
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The activity saves its state first, then the StartApp ad adds its own state to the same
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        startAppAd.onSaveInstanceState(outState);
    }
    /**
     * Name of the preferences file that holds every toggle, the repeat count and the delay. The
     * reset listener opens this file again by the same name.
     */
    private String prefName = "MyPref";
    /**
     * Assigned in onCreate from prefName. Every dialog and listener that reads or writes a setting
     * goes through it, so none of them may run before onCreate.
     */
    private SharedPreferences prefs;
    /**
     * View references are looked up in onCreate after setContentView. Until then they are null.
     */
    ImageView smsimage;
    ImageView callimage;
    ImageView smsConImg;
    RelativeLayout calerDelay;
    RelativeLayout calerRepeat;
    TextView ui_sms_content;
    TextView ui_announce_caller;
    CheckBox ch_vibrate;
    TextView ui_sms_sender;
    TextView ui_silent;
    TextView ui_vibrate;
    CheckBox ch_silent;
    RelativeLayout r_silent_mode;
    RelativeLayout r_vibrate_mode;
    RelativeLayout reset_default;
    /**
     * Holds the dialog created most recently by showRepeat, showDelay or showAlertForUnact. The OK
     * button in showAlertForUnact dismisses whatever this field holds when it is clicked.
     */
    private AlertDialog alert;
   /**
    * Reassigned in onCreate, onResume and ToastListener.onAdClosed. Each reassignment drops the
    * previous instance.
    */
   private InterstitialAd interstitial;
    /**
     * The three boxed flags and the two primitive ones start false and are overwritten in onCreate
     * from preferences. Defaults come from SharedConstants.
     */
    Boolean sms = false;
    Boolean call = false;
    Boolean smsContent = false;
    boolean announceSilent=false;
    boolean  b_vibrate;
    /**
     * The StartApp ad is bound to this activity when the field is initialised. It receives the
     * state, back-press and restore callbacks below.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Inflates the menu that carries the privacy-policy item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                // Warn unless every requested permission is now granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                else {
                    // An informational dialog. Its OK handler is empty, so pressing it only closes
                    // the dialog and asks for nothing again.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Caller Name");

                    alertDialog
                            .setMessage("Some of the Functionality will not work due to Permission Denial");

                    alertDialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    alertDialog.show();


                }
            }
        }

    }
    /**
     * Builds a dialog whose body is a WebView with JavaScript and automatic image loading turned
     * on, and MyBrowser as its client. The close button only dismisses the dialog.
     */
    public void showDialogForPrivacy() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Privacy Policy");

        WebView wv = new WebView(this);
        wv.getSettings().setLoadsImagesAutomatically(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wv.setWebViewClient(new MyBrowser());
        wv.loadUrl("http://privacy-policy.example/privacy-policy.html");
        alert.setView(wv);
        alert.setNegativeButton("Close",

                new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                    }

                });

        alert.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // R.id.action_privacy is consumed here. Any other item goes to the superclass, and its
        // result becomes the return value.
        boolean res = false;
        switch (item.getItemId()) {
            case R.id.action_privacy:
                showDialogForPrivacy();
                res = true;
                break;

            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }
    @Override
    protected void onResume() {
        interstitial = new InterstitialAd(MainUI.this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdInter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        super.onResume();
    }
    /**
     * Uses the default shared preferences, not "MyPref". A true "rate" flag (set after the rate
     * button) or a true "rate_app" flag (set by no thanks) skips the dialog and finishes the
     * activity at once. Otherwise the dialog is shown, and each of its three buttons finishes the
     * activity.
     */
    private void ShowRateDialog() {
        final Dialog         dialog      = new Dialog(this);
        dialog.setTitle("Caller Name");

        final SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences (getApplicationContext());
        boolean rateNever = sPref.getBoolean("rate", false);
        if (rateNever) {
            finish();
        }
        else {
            boolean neverRate=sPref.getBoolean("rate_app",false);
            if(neverRate){
                finish();
            }
            else {

                dialog.setContentView(R.layout.rate);

                Button rate_it = dialog.findViewById(R.id.rate_it);
                Button remind_me = dialog.findViewById(R.id.remind_me);
                Button no_thanks = dialog.findViewById(R.id.no_thanks);


                rate_it.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Rate button: it tries the store app's market URI first and then records
                        // the "rate" flag.
                        try {
                            Intent mintent = new Intent(Intent.ACTION_VIEW);
                            mintent.setData(Uri.parse("market://details?id=com.ixsatec.callername.ringtone"));
                            // If the market intent throws, the catch opens the store's web page
                            // instead. Any second failure is swallowed.
                            startActivity(mintent);
                            finish();
                        } catch (Exception e) {
                            try {
                                Uri uriUrl = Uri.parse("https://play.google.com/store/apps/details?id=com.ixsatec.callername.ringtone");
                                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                finish();
                                startActivity(launchBrowser);
                            } catch (Exception e2) {
                            }
                        }

                        // The "rate" flag is written after the try block, so it is stored even if
                        // both store launches failed. In that case the dialog still never appears
                        // again.
                        SharedPreferences.Editor editor = sPref.edit();
                        editor.putBoolean("rate", true);

                        editor.commit();

                        dialog.dismiss();
                        finish();
                    }
                });

                // Remind me writes no flag. The next back press therefore shows the dialog again.
                remind_me.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        finish();

                    }
                });

                no_thanks.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = sPref.edit();
                        // finish only schedules the activity to close, so the commit and dismiss
                        // that follow still run.
                        finish();
                        editor.putBoolean("rate_app", true);
                        editor.commit();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }



        }
    }
    @Override
    public void onBackPressed() {
        displayInterstitialWithOnback();
        startAppAd.onBackPressed();
        ShowRateDialog();

    }
    @Override
    protected void onPause() {
        // Whenever the activity pauses, a loaded interstitial is shown, including when another
        // screen such as RingtoneSettings is opened.
        displayInterstitialWithOnback();
        super.onPause();
    }

    /**
     * The stored "SpeakTimes" value is the index into items, not a count. Index 0 is the
     * R.string.ta entry, and choosing "3" stores 3. The saved index is pre-selected the next time,
     * so it must stay within 0 to 6.
     */
    public void showRepeat(){
        int selectedPos = prefs.getInt("SpeakTimes",SharedConstants.callerCount );

        final CharSequence[] items = {getResources().getString(R.string.ta),"1","2","3","4","5","6"};
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sp_ui_e));

        builder.setSingleChoiceItems(items, selectedPos,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int position) {
                        SharedPreferences.Editor edt = prefs.edit();
                        edt.putInt("SpeakTimes", position);
                        edt.commit();
                        dialog.dismiss();

                    }

                });
        alert = builder.create();

        alert.show();
        // setCancelable(false) is set after show. Back or an outside tap then cannot close the
        // dialog, so it closes only by picking an entry.
        alert.setCancelable(false);

    }
    /**
     * The stored "SpeakDelay" value is likewise an index. 0 is the R.string.tb entry, and "2
     * Second" stores 2. Valid indexes run from 0 to 4, and the saved one is pre-selected.
     */
    public void showDelay(){
        int selectedPos = prefs.getInt("SpeakDelay",SharedConstants.callerDelay );
        final CharSequence[] items = {getResources().getString(R.string.tb),"1 Second","2 Second","3 Second","4 Second"};
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sp_ui_f));

        builder.setSingleChoiceItems(items, selectedPos,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int position) {
                        SharedPreferences.Editor edt = prefs.edit();
                        edt.putInt("SpeakDelay", position);

                        edt.commit();
                        dialog.dismiss();

                    }

                });
        alert = builder.create();

        alert.show();
        alert.setCancelable(false);

    }
    /**
     * Shown when the content image is tapped while SMS announcing is off. That is the listener the
     * SMS branches install in that state.
     */
    public void showAlertForUnact() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.sp_newt));
        builder.setMessage(getResources().getString(R.string.sp_newm));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click dismisses through the alert field rather than the dialog argument. The
                // field holds this dialog while no other dialog has been created since.
                alert.dismiss();
            }
        });
        alert = builder.create();

        alert.show();
        alert.setCancelable(false);


    }
 @Override
    public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      // Both StartApp init calls receive the same two ids from string resources.
      StartAppAd.init(this, getResources().getString(R.string.Dev), getResources().getString(R.string.App));
        StartAppSDK.init(this, getResources().getString(R.string.Dev), getResources().getString(R.string.App));
      // The splash receives savedInstanceState so that StartApp can tell a fresh start from a
      // re-creation.
      StartAppAd.showSplash(this, savedInstanceState,
              new SplashConfig()
                      .setTheme(SplashConfig.Theme.BLAZE)
      );
      setContentView(R.layout.main);
      AdView adView = findViewById(R.id.adViewa);
      AdRequest adaRequest = new AdRequest.Builder().build();
      adView.loadAd(adaRequest);
     // This interstitial gets a ToastListener. It is therefore shown as soon as it finishes
     // loading, and a new one is loaded after it closes.
     interstitial= new InterstitialAd(MainUI.this);
      interstitial.setAdUnitId(getResources().getString(R.string.AdInter));
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitial.loadAd(adRequest);
      interstitial.setAdListener(new ToastListener());
      // The request is made if any of the four is missing; the outcome is handled in
      // onRequestPermissionsResult. WRITE_SETTINGS is not among them: no runtime request grants it.
      if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
              ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
              ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS ) != PackageManager.PERMISSION_GRANTED ||
              ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
          ActivityCompat.requestPermissions(this,
                  new String[]{
                          Manifest.permission.READ_SMS,
                          Manifest.permission.RECEIVE_SMS,
                          Manifest.permission.READ_CONTACTS,
                          Manifest.permission.READ_PHONE_STATE},
                  PERMISSIONS_REQUEST_CODE);

      }

        // The flags must be loaded here, before the views are set from them below.
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        sms = prefs.getBoolean("sms_on", SharedConstants.smsSet);
        call = prefs.getBoolean("call_on", SharedConstants.callSet);
        b_vibrate = prefs.getBoolean(SharedConstants.vibrat_key,SharedConstants.vibrate );
        announceSilent = prefs.getBoolean("silent_on",SharedConstants.silentAnounc );
        smsContent= prefs.getBoolean("content_on", SharedConstants.smsContentAn );
        // The sms, call and content flags are shown as on/off images. Silent and vibrate are shown
        // as check boxes inside clickable rows.
        smsimage = findViewById(R.id.o_sms);
        callimage = findViewById(R.id.o_call);
        smsConImg=findViewById(R.id.o_content);
        calerRepeat=findViewById(R.id.o_repeatCaller);
        calerDelay=findViewById(R.id.o_delayCaller);
        r_vibrate_mode=findViewById(R.id.vibrate_relative);
        ch_vibrate=findViewById(R.id.vibrate_check);
        reset_default=findViewById(R.id.o_reset);

        // This listener uses ch_silent and the ui_ text views before they are assigned further
        // down. It still works because a click can only arrive after onCreate has finished.
        reset_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same "MyPref" file that prefs points to, through a separate handle.
                SharedPreferences sh_pr = getSharedPreferences(prefName, MODE_PRIVATE);

                SharedPreferences.Editor sh_ed = sh_pr.edit();

                // Stored defaults come from SharedConstants, but content is forced to false. The
                // fields and views below are set to literal values (sms, call and silent on;
                // content and vibrate off). Changing those SharedConstants defaults therefore
                // needs matching changes here.
                sh_ed.putBoolean("sms_on", SharedConstants.smsSet);
                // Turning SMS on through its own toggle installs the content option's toggle again.
                if(!sms) smsimage.callOnClick();
                sms=true;
                smsimage.setImageResource(R.drawable.on);
                ui_sms_sender.setTextColor(getResources().getColor(R.color.act));
                sh_ed.putBoolean("call_on", SharedConstants.callSet);
                call=true;
                callimage.setImageResource(R.drawable.on);
                ui_announce_caller.setTextColor(getResources().getColor(R.color.act));
                sh_ed.putBoolean("content_on",false);
                 smsContent=false;
                smsConImg.setImageResource(R.drawable.off);
                ui_sms_content.setTextColor(getResources().getColor(R.color.unac));
                sh_ed.putBoolean("silent_on", SharedConstants.silentAnounc);
                announceSilent=true;
                ch_silent.setChecked(true);
                ui_silent.setTextColor(getResources().getColor(R.color.act));
                sh_ed.putBoolean(SharedConstants.vibrat_key, SharedConstants.vibrate);
                b_vibrate=false;
                ch_vibrate.setChecked(false);
                ui_vibrate.setTextColor(getResources().getColor(R.color.unac));
                // One commit writes all five defaults together.
                sh_ed.commit();
                Toast.makeText(MainUI.this,"Default Values loaded!",Toast.LENGTH_LONG).show();
            }
        });
        LinearLayout ringset_bt = findViewById(R.id.b_ringtone);
        r_silent_mode=findViewById(R.id.silent_relative);
        ch_silent=findViewById(R.id.silent_check);
        ui_announce_caller=findViewById(R.id.cc_s);
        ui_sms_sender=findViewById(R.id.ss_b);
        ui_silent=findViewById(R.id.ch_announcer_silent_mode);
        ui_vibrate=findViewById(R.id.ch_vibrate_mode);
        // Initial vibrate state, read from SharedConstants.vibrat_key.
        if(b_vibrate){
            ui_vibrate.setTextColor(getResources().getColor(R.color.act));
            ch_vibrate.setChecked(true);
        }
        else {
            ch_vibrate.setChecked(false);
            ui_vibrate.setTextColor(getResources().getColor(R.color.unac));


        }
        // The check box cannot be clicked, so taps fall through to the row. The row listener is
        // then the only place that toggles b_vibrate.
        ch_vibrate.setClickable(false);
        r_vibrate_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips b_vibrate, commits it under SharedConstants.vibrat_key, then updates the
                // check box and label colour. Stored value, field and view stay equal.
                if(b_vibrate){
                        SharedPreferences.Editor vibrateeditor = prefs.edit();
                        vibrateeditor.putBoolean(SharedConstants.vibrat_key, false);
                    b_vibrate=false;
                           vibrateeditor.commit();
                    ch_vibrate.setChecked(false);
                            ui_vibrate.setTextColor(getResources().getColor(R.color.unac));
                }
                else {
                    SharedPreferences.Editor vibrateeditor = prefs.edit();
                    vibrateeditor.putBoolean(SharedConstants.vibrat_key, true);

                    b_vibrate=true;
                    vibrateeditor.commit();
                    ch_vibrate.setChecked(true);
                    ui_vibrate.setTextColor(getResources().getColor(R.color.act));
                }
            }
        });
        // ui_sms_content must be found before the SMS branch below uses it.
        ui_sms_content=findViewById(R.id.ss_c);
        // Initial state of the silent-mode announcement, from "silent_on".
        if(announceSilent){
            ch_silent.setChecked(true);
            ui_silent.setTextColor(getResources().getColor(R.color.act));

        }
        else {
            ch_silent.setChecked(false);
            ui_silent.setTextColor(getResources().getColor(R.color.unac));

        }
        // The same pattern as vibrate: the row toggles the setting, and the check box only
        // displays it.
        ch_silent.setClickable(false);
        r_silent_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips announceSilent and commits "silent_on" to match, then repaints the check
                // box and label.
                if(announceSilent){
                    SharedPreferences.Editor silenteditor = prefs.edit();
                    silenteditor.putBoolean("silent_on",  false);
                    announceSilent=false;
                    silenteditor.commit();
                    ch_silent.setChecked(false);
                    ui_silent.setTextColor(getResources().getColor(R.color.unac));
                }
                else {
                    SharedPreferences.Editor silenteditor = prefs.edit();
                    silenteditor.putBoolean("silent_on",  true);
                    announceSilent=true;
                    silenteditor.commit();
                    ch_silent.setChecked(true);
                    ui_silent.setTextColor(getResources().getColor(R.color.act));
                }
            }
        });
        // Opens the RingtoneSettings screen.
        ringset_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUI.this, RingtoneSettings.class);
				startActivity(intent);
			}
		});
        // Opens the VolumeSettings screen.
        LinearLayout volset_bt = findViewById(R.id.b_volumes);
        volset_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainUI.this, VolumeSettings.class);
                startActivity(intent);
            }
        });
        // The delay row opens showDelay, which writes "SpeakDelay".
        calerDelay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               showDelay();
            }
        });
        // The repeat row opens showRepeat, which writes "SpeakTimes".
        calerRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               showRepeat();

            }
        });
        LinearLayout ttsset_bt = findViewById(R.id.b_setting);
        // Opens the system text-to-speech settings
        ttsset_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The settings action is given as a raw string, with FLAG_ACTIVITY_NEW_TASK.
				Intent intent = new Intent();
				intent.setAction("com.android.settings.TTS_SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
			}
			
		});
        // The content toggle works only while SMS is on. In that state its listener flips
        // "content_on"; otherwise a tap shows showAlertForUnact. smsimage's listener swaps these
        // two listeners whenever SMS changes.
        if(sms==true){
            smsimage.setImageResource(R.drawable.on);
            ui_sms_sender.setTextColor(getResources().getColor(R.color.act));
            if(smsContent==true){
                smsConImg.setImageResource(R.drawable.on);
            }
            else {
                smsConImg.setImageResource(R.drawable.off);
            }
            // While SMS is on, the content label takes the active colour whatever the content flag
            // is.
            ui_sms_content.setTextColor(getResources().getColor(R.color.act));
            // Flips smsContent and commits "content_on". Its image and label follow the new value.
            smsConImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if(smsContent==false){
                        editor.putBoolean("content_on", true);
                        smsContent=true;
                        smsConImg.setImageResource(R.drawable.on);
                        ui_sms_content.setTextColor(getResources().getColor(R.color.act));
                    }
                    else {
                        editor.putBoolean("content_on", false);
                        smsContent=false;
                        smsConImg.setImageResource(R.drawable.off);
                         ui_sms_content.setTextColor(getResources().getColor(R.color.unac));

                    }

                    editor.commit();
                }
            });
        }
        else {
            // With SMS off, the content image shows unactbt. Its stored "content_on" value is left
            // as it was, so it comes back when SMS is turned on again.
            smsimage.setImageResource(R.drawable.off);
            smsConImg.setImageResource(R.drawable.unactbt);
            ui_sms_sender.setTextColor(getResources().getColor(R.color.unac));
            ui_sms_content.setTextColor(getResources().getColor(R.color.unac));
            smsConImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertForUnact();
                }
            });

        }
        // Initial state of the caller announcement, from "call_on".
        if(call==true){
            callimage.setImageResource(R.drawable.on);
            ui_announce_caller.setTextColor(getResources().getColor(R.color.act));
        }
        else {
            callimage.setImageResource(R.drawable.off);
            ui_announce_caller.setTextColor(getResources().getColor(R.color.unac));
        }
        // Turning SMS on repaints content from the kept smsContent value and installs the same
        // content listener as onCreate. Turning it off greys both labels and installs the alert
        // listener. "sms_on" is committed once at the end for either branch.
        smsimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SharedPreferences.Editor editor = prefs.edit();
				if(sms==false){
					editor.putBoolean("sms_on", true);
					 sms=true;
					smsimage.setImageResource(R.drawable.on);
					ui_sms_content.setTextColor(getResources().getColor(R.color.act));
					ui_sms_sender.setTextColor(getResources().getColor(R.color.act));
					if(smsContent==true){
			                smsConImg.setImageResource(R.drawable.on);
                            ui_sms_content.setTextColor(getResources().getColor(R.color.act));
			            }
			            else {
			                smsConImg.setImageResource(R.drawable.off);
                            ui_sms_content.setTextColor(getResources().getColor(R.color.unac));
			            }
			            smsConImg.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
			                    SharedPreferences.Editor editor = prefs.edit();
			                    if(smsContent==false){
			                        editor.putBoolean("content_on", true);
			                        smsContent=true;
			                        smsConImg.setImageResource(R.drawable.on);
			                        ui_sms_content.setTextColor(getResources().getColor(R.color.act));
			                    }
			                    else {
			                        editor.putBoolean("content_on", false);
			                        smsContent=false;
			                        smsConImg.setImageResource(R.drawable.off);
			                        ui_sms_content.setTextColor(getResources().getColor(R.color.unac));

			                    }
			                    editor.commit();
			                }
			            });
				}
				else {
					
					editor.putBoolean("sms_on", false);
					sms=false;
					smsimage.setImageResource(R.drawable.off);
					 smsConImg.setImageResource(R.drawable.unactbt);
					 ui_sms_sender.setTextColor(getResources().getColor(R.color.unac));
					 ui_sms_content.setTextColor(getResources().getColor(R.color.unac));
					 smsConImg.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
			                    showAlertForUnact();
			                }
			            });
					
				}
				
				
				editor.commit();
			}
		});
        // Flips call and commits "call_on", then updates the image and caller label to match.
        callimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                if(call==false){
                    editor.putBoolean("call_on", true);
                    call=true;
                    callimage.setImageResource(R.drawable.on);
                    ui_announce_caller.setTextColor(getResources().getColor(R.color.act));
                }
                else {
                    editor.putBoolean("call_on", false);
                    call=false;
                    callimage.setImageResource(R.drawable.off);
                    ui_announce_caller.setTextColor(getResources().getColor(R.color.unac));
                }


                editor.commit();
            }
        });


    }

    /**
     * The ad is shown only when the current instance has finished loading. Otherwise nothing is
     * shown and the load keeps running. onBackPressed and onPause both call this method.
     */
    public void displayInterstitialWithOnback() {
        if (interstitial.isLoaded()) {
            interstitial.show();


        }
        else {
            Log.i("Loading....", "");
        }
    }


    // Shows the interstitial once loaded and reloads a fresh one after it is closed
    public class ToastListener extends AdListener {

        /**
         * Shows the ad the moment it loads. Only the instance made in onCreate carries this
         * listener.
         */
        @Override
        public void onAdLoaded() {

            super.onAdLoaded();
            interstitial.show();
        }

        /**
         * A new instance replaces the closed one and starts loading. No listener is set on it, so
         * it waits for displayInterstitialWithOnback.
         */
        @Override
        public void onAdClosed() {
            interstitial = new InterstitialAd(MainUI.this);
            interstitial.setAdUnitId(getResources().getString(R.string.AdInter));
            AdRequest adRequest = new AdRequest.Builder().build();


            interstitial.loadAd(adRequest);
            super.onAdClosed();
        }
    }

}
