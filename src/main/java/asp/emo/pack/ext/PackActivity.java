/*
 * Shows a screen that checks whether the package asp.emo.main.app is installed, offers a store
 * link when it is not, and lets a checkbox enable or disable this pack's launcher alias component.
 * onCreate builds the alias name, sets the checkbox from the install check, applies that state,
 * and only then attaches the listener. onCheckedChanged reuses the static componentIcon, so
 * onCreate must run first.
 */
package asp.emo.pack.ext;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class PackActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Set in onCreate and read by onCheckedChanged; flagIcon holds the last state applied.
	 */
	private static ComponentName componentIcon;
	private static int flagIcon ;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_main);
        final LinearLayout goStoreContenitor = findViewById(R.id.layout_store);
        final LinearLayout hideIconcontenitor = findViewById(R.id.layout_icon);
        final View btnStore = findViewById(R.id.btn_store);
        btnStore.setOnClickListener(this);
        final View btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        final CheckBox hideIcon = findViewById(R.id.cb_icon);       
        // Builds the package name by formatting the packIdModel string with the flavor number
        // "20".
        final String thisPackName = String.format(getString(R.string.packIdModel), BuildConfig.flavNumber);                
        if(isMainAppInstalled()){	
        	goStoreContenitor.setVisibility(LinearLayout.GONE); 
        	// A checked box means the launcher alias will be disabled.
        	hideIcon.setChecked(true);
            hideIconcontenitor.setEnabled(true);  
        } else {
        	goStoreContenitor.setVisibility(LinearLayout.VISIBLE);
        	hideIcon.setChecked(false);
        	// With the main app missing, the box is unchecked and locked, so the alias stays
        	// enabled.
        	hideIcon.setEnabled(false);
        }
        componentIcon = new ComponentName(thisPackName, thisPackName.concat(".AliasIcon")); 
        if(hideIcon.isChecked()){
        	flagIcon =  PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } else {
        	flagIcon =  PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        // Applied on each onCreate so the component state matches the checkbox; DONT_KILL_APP
        // keeps the process running.
        getPackageManager().setComponentEnabledSetting(componentIcon, flagIcon, PackageManager.DONT_KILL_APP);
        // Attached after setChecked, so the initial state does not trigger onCheckedChanged.
        hideIcon.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_store:
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			// Tries the market: scheme first and falls back to the https store page when no
			// activity handles it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=asp.emo.main.app")));	        				        
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=asp.emo.main.app")));  
			}
			break;
		case R.id.btn_close:
			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			finish();
			break;

		default:
			break;
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Same mapping as onCreate: checked disables the alias, unchecked enables it.
		if(isChecked){
        	flagIcon =  PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } else {
        	flagIcon =  PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
		getPackageManager().setComponentEnabledSetting(componentIcon, flagIcon, PackageManager.DONT_KILL_APP);		
	}
	
	/**
	 * Returns true unless getPackageInfo throws NameNotFoundException.
	 */
	private boolean isMainAppInstalled(){
		boolean isInstalled = true;
		PackageManager pm = getPackageManager();	
		 try {
		        pm.getPackageInfo("asp.emo.main.app", PackageManager.GET_ACTIVITIES);		   
		    } catch (PackageManager.NameNotFoundException e) {
		    	isInstalled = false;
		    }
		return isInstalled;
	}
	
}
