/*
 * Reads and writes app settings as typed key/value pairs in the private SharedPreferences file
 * named BlockerPrefrences. Each getter first fetches that file again from the stored context and
 * returns its value or a fixed default. Each setter fetches the file, puts one key and commits
 * synchronously. The context and preferences handles are static, so all instances share them and
 * the context of the most recently constructed instance serves every one. A key must be read with
 * the same type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
	/**
	 * The key strings, not the constant names, are what the file holds. Renaming a constant keeps
	 * saved values, but changing a string leaves earlier values stranded under the old key.
	 */
	public static String KEY_USER_CODE="u_code";
	public static String KEY_MSG_CODE="u_msgcode";
	/**
	 * The clock colour is saved under the string u_id, which getClockColor reads back.
	 */
	public static String KEY_CLOCK_COLOR="u_id";
	public static String KEY_ORGAN_ID="u_organid";
	public static String KEY_BATT_MODE="u_batt_mode";
	public static String KEY_FIRST_NAME="u_firstname";
	public static String KEY_LOGIN="login";
	public static String KEY_LAST_MSG_ID="lastmsgid";
	public static String KEY_DUHUR_TIME="duhurtime";
	/**
	 * The clock text size is saved under the string asrtime.
	 */
	public static String KEY_CLOCK_TEXT_SIZE="asrtime";
	public static String KEY_TOTAL_SEND_SMS="totalsendsms";
	public static String KEY_ERROR_STATUS="errorstatus";
	public static String KEY_TD_DOWNLOAD_SMS="tddownloadsms";
	public static String KEY_TD_SEND_SMS="tdsendsms";
	public static String KEY_MUSIC_CONTROL="music_control";
	public static String KEY_CHARG_SERVICE="charg_service";
	public static String MEMO_ID="memo_id";
	public static String BATTERY_LEVEL="battery_level";
	public static String KEY_PICTURE_CLOCK="picture_clock";
	public static String KEY_DUHUR_ALARM="duhuralarm";
	public static String KEY_TOTAL_ITEMS="totalitems";
	public static String IMAGE_PATH="image_path";
	public static String KEY_CHARG_OPTIONS="charg_optios";
	public static String KEY_CHARGING_STATUS="charging_status";
	public static String KEY_ISHA_ALARM="ishaalarm";
	public static String VIEW_IMAGE_PATH="view_image_path";
	public static String KEY_IS_LOCKED="islocked";
	public static String KEY_MODE_ID="mode_id";
	public static String KEY_SINGLE_TAP="single_tap";
	public static String KEY_DOUBLE_TAP="double_tap";
	public static String KEY_FILING="filing";
	public static String KEY_BATTERY="battery";
	public static String KEY_NOTIFICATION="notification";
	public static String KEY_IS_CALLING="is_calling";
	public static String KEY_IS_FROM_VIEW="is_from_view";
	public static String KEY_DISPLAY_SHOWING="display_showing";
	public static String KEY_BRIGHTNESS="brightness";
	public static String KEY_SERVICE="service";
	public static String KEY_CLOCK_TYPE="clock_type";
	public static String KEY_SELECTED_CLOCK_TYPE="selected_clock_type";
	
	/**
	 * MODE_PRIVATE makes the preferences file accessible only to the calling application or apps
	 * sharing its user ID.
	 */
	public static int mode=Context.MODE_PRIVATE;
	public static String CALL_PERMISSION="callpermission";
	
	private static SharedPreferences.Editor editor;
	/**
	 * Static, so constructing any SettingsStore replaces the context that every existing instance
	 * uses for its later reads and writes.
	 */
	private static Context context;
	/**
	 * Public and static; every accessor reassigns it before use, so outside code reading it sees
	 * the handle fetched by the most recent call.
	 */
	public static SharedPreferences preferences;
	/**
	 * Suppresses the lint warning about calling edit() without commit(), because the editor
	 * created in the constructor is not committed there.
	 */
	@SuppressLint("CommitPrefEdits")
	public SettingsStore(Context con){
		context=con;
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		editor=preferences.edit();
	}
    
	/**
	 * Returns 1 when no user code has been stored.
	 */
	public int getUserCode(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_USER_CODE, 1);
	}
	
	/**
	 * Setters all follow this pattern: a fresh local editor shadows the static one, one value is
	 * put, and commit() writes to disk on the calling thread before returning. A getter on any
	 * instance called afterwards therefore sees the new value. The boolean commit() returns is not
	 * checked, so a failed write does not reach the caller.
	 */
	public void setUserCode(int userCode){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_USER_CODE, userCode);
		editor.commit();
	}
	
	/**
	 * Returns -1 when unset, which as an ARGB int equals Color.WHITE; ClockLayoutHelper passes
	 * this value to both styled clocks as their colour.
	 */
	public int getClockColor(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_CLOCK_COLOR, -1);
	}
		
	/**
	 * Takes a Boolean wrapper, so passing null unboxes into putBoolean and throws
	 * NullPointerException. setBattMode, setTdDownloadSms, setTdSendSms, setMusicControl and
	 * setDuhurAlarm behave the same way.
	 */
	public void setOrganId(Boolean organId){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_ORGAN_ID, organId);
		editor.commit();
	}
	
	/**
	 * Returns true before any value has been written.
	 */
	public boolean getOrganId(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);	
		return preferences.getBoolean(KEY_ORGAN_ID, true);
	} 
	
	
	public void setMsgCode(boolean msgCode){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_MSG_CODE, msgCode);
		editor.commit();
	}
	
	/**
	 * Boxes the primitive result of getBoolean, so the returned Boolean is never null; the other
	 * Boolean getters box the same way.
	 */
	public Boolean getMsgCode(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_MSG_CODE, false);
	}

	/**
	 * Stores an int under KEY_FIRST_NAME, and getFirstName returns 1 until something is written.
	 */
	public void setFirstName(int name){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_FIRST_NAME, name);
		editor.commit();
	}
	
	public int getFirstName(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_FIRST_NAME, 1);
	}
	
	public void setBattMode(Boolean battMode){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_BATT_MODE, battMode);
		editor.commit();		
	}
	
	/**
	 * Returns false until setBattMode writes a value.
	 */
	public boolean getBattMode(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_BATT_MODE, false);
	}
	
	/**
	 * Written under the string callpermission; getCallPermission reads it back with default false.
	 */
	public void setCallPermission(boolean permission){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(CALL_PERMISSION, permission);
		editor.commit();
	}
	public void setLogin(boolean loginStatus){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_LOGIN,loginStatus);
		editor.commit();
	}
	
	/**
	 * Returns true on a fresh install, before setLogin has stored anything.
	 */
	public boolean getLogin(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_LOGIN, true);
	}
	
	public boolean getIshaAlarm(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_ISHA_ALARM, false);
	}
	
	public void setIshaAlarm(boolean ishaAlarm){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_ISHA_ALARM, ishaAlarm);
		editor.commit();
	}
	
	/**
	 * Passing null to putString removes the key, so a later getImagePath returns its "no" default
	 * rather than null.
	 */
	public void setImagePath(String imagePath){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(IMAGE_PATH, imagePath);
		editor.commit();
	}
	
	/**
	 * Defaults to true, so the locked state is assumed until setIsLocked stores false.
	 */
	public boolean getIsLocked(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_IS_LOCKED, true);
	}
	
	public void setIsLocked(boolean isLocked){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_IS_LOCKED, isLocked);
		editor.commit();
	}
	
	
	
	/**
	 * Returns 0 when nothing is stored under lastmsgid.
	 */
	public int getLastMsgId(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_LAST_MSG_ID, 0);
	}
	
	
	public void setDuhurTime(boolean duhurTime){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_DUHUR_TIME, duhurTime);
		editor.commit();
	}
	
	/**
	 * Returns false until setDuhurTime writes under duhurtime.
	 */
	public Boolean getDuhurTime(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_DUHUR_TIME, false);
	}
	
	public void setClockTextSize(int clockTextSize){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_CLOCK_TEXT_SIZE, clockTextSize);
		editor.commit();
	}
	
	public int getClockTextSize(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		// Defaults to 30. ClockLayoutHelper passes this value to the S8 clock as its text size.
		return preferences.getInt(KEY_CLOCK_TEXT_SIZE, 30);
	}
	
	public void setTdDownloadSms(Boolean tdDownloadSms){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_TD_DOWNLOAD_SMS, tdDownloadSms);
		editor.commit();
	}		
	
	/**
	 * Returns 1 when no charge option has been saved.
	 */
	public int getChargOptions(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_CHARG_OPTIONS, 1);
	}
	
	public void setChargOptions(int chrgOptions){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_CHARG_OPTIONS, chrgOptions);
		editor.commit();
	}
	
		
	/**
	 * Returns false until setChargingStatus writes a value.
	 */
	public Boolean getChargingStatus(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_CHARGING_STATUS, false);
	}
	
	public void setChargingStatus(boolean chargingStatus){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_CHARGING_STATUS, chargingStatus);
		editor.commit();
	}
	
	public Boolean getTdDownloadSms(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_TD_DOWNLOAD_SMS, false);
	}
	
	public void setTdSendSms(Boolean tdSendSms){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_TD_SEND_SMS, tdSendSms);
		editor.commit();
	}		
	
	public Boolean getTdSendSms(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_TD_SEND_SMS, false);
	}
	
	public void setMusicControl(Boolean musicControl){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_MUSIC_CONTROL, musicControl);
		editor.commit();
	}		

	public Boolean getMusicControl(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_MUSIC_CONTROL, false);
	}		
	
/**
 * Unlike most flags here, defaults to true.
 */
public Boolean getDuhurAlarm(){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	return preferences.getBoolean(KEY_DUHUR_ALARM, true);
}

public void setDuhurAlarm(Boolean duhurAlarm){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	SharedPreferences.Editor editor=preferences.edit();
	editor.putBoolean(KEY_DUHUR_ALARM, duhurAlarm);
	editor.commit();
}

/**
 * Stores whatever int it is given; no range is enforced here, and ClockLayoutHelper hands the
 * value to NoteSevenClock unchanged.
 */
public void setBatteryLevel(int batteryLevel){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	SharedPreferences.Editor editor=preferences.edit();
	editor.putInt(BATTERY_LEVEL, batteryLevel);
	editor.commit();
}

/**
 * Returns 50 when no battery level has been stored.
 */
public int getBatteryLevel(){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	return preferences.getInt(BATTERY_LEVEL, 50);
}

public Boolean getCallPermission(){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	return preferences.getBoolean(CALL_PERMISSION, false);
}

/**
 * Returns the string "no" when no path is stored, so callers test for that value rather than for
 * null.
 */
public String getImagePath(){
	preferences=context.getSharedPreferences("BlockerPrefrences", mode);
	return preferences.getString(IMAGE_PATH, "no");
}

	public void setViewImagePath(String imagePath){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(VIEW_IMAGE_PATH, imagePath);
		editor.commit();
	}
	
	/**
	 * Uses its own key, separate from IMAGE_PATH, and also returns "no" when unset or after a null
	 * was written.
	 */
	public String getViewImagePath(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getString(VIEW_IMAGE_PATH, "no");
	}

	/**
	 * Single tap, double tap, filing and battery all default to true, while notification, calling,
	 * from-view, display-showing and service default to false.
	 */
	public boolean isSingleTapEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_SINGLE_TAP, true);
	}

	public void setSingleTapEnabled(boolean singleTapEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_SINGLE_TAP, singleTapEnabled);
		editor.commit();
	}

	public boolean isDoubleTapEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_DOUBLE_TAP, true);
	}

	public void setDoubleTapEnabled(boolean doubleTapEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_DOUBLE_TAP, doubleTapEnabled);
		editor.commit();
	}

	public boolean isFilingEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_FILING, true);
	}

	public void setFilingEnabled(boolean filingEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_FILING, filingEnabled);
		editor.commit();
	}

	public boolean isBatteryEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_BATTERY, true);
	}

	public void setBatteryEnabled(boolean batteryEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_BATTERY, batteryEnabled);
		editor.commit();
	}

	public boolean isNotificationEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_NOTIFICATION, false);
	}

	public void setNotificationEnabled(boolean notificationEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_NOTIFICATION, notificationEnabled);
		editor.commit();
	}

	public boolean getIsCalling(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_IS_CALLING, false);
	}

	public void setIsCalling(boolean isCalling){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_IS_CALLING, isCalling);
		editor.commit();
	}

	public boolean getIsFromView(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_IS_FROM_VIEW, false);
	}

	public void setIsFromView(boolean isFromView){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_IS_FROM_VIEW, isFromView);
		editor.commit();
	}

	/**
	 * setDisplayLaunched writes the same KEY_DISPLAY_SHOWING entry that this method reads.
	 */
	public boolean isDisplayShowing(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_DISPLAY_SHOWING, false);
	}

	public void setDisplayLaunched(boolean displayLaunched){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_DISPLAY_SHOWING, displayLaunched);
		editor.commit();
	}

	/**
	 * Stored as a plain int with no range check.
	 */
	public void setBrightness(int brightness){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_BRIGHTNESS, brightness);
		editor.commit();
	}

	public boolean isServiceEnabled(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getBoolean(KEY_SERVICE, false);
	}

	public void setServiceEnabled(boolean serviceEnabled){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(KEY_SERVICE, serviceEnabled);
		editor.commit();
	}

	/**
	 * Returns 0 when unset; KEY_CLOCK_TYPE and KEY_SELECTED_CLOCK_TYPE are separate entries, so
	 * writing one never changes the other.
	 */
	public int getClockType(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_CLOCK_TYPE, 0);
	}

	public void setClockType(int clockType){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_CLOCK_TYPE, clockType);
		editor.commit();
	}

	/**
	 * Returns 0 until setSelectedClockType stores a value.
	 */
	public int getSelectedClockType(){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		return preferences.getInt(KEY_SELECTED_CLOCK_TYPE, 0);
	}

	public void setSelectedClockType(int selectedClockType){
		preferences=context.getSharedPreferences("BlockerPrefrences", mode);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt(KEY_SELECTED_CLOCK_TYPE, selectedClockType);
		editor.commit();
	}
}
