/*
 * Shows one of several clock views inside a given layout, chosen by an integer clock position, and
 * styles it from stored settings. showClock creates a new SettingsStore and FontLoader on every
 * call. For positions 0 and 3 to 7 it delegates to showDigitalClock with a font index. For
 * positions 1 and 2 it hides the other clock views itself and styles NoteEightDigitalWatch or
 * NoteSevenClock with font, colour, size or battery level and a weekday-plus-date string. The view
 * fields keep the last looked-up views for the two getters, and they are null until a branch that
 * looks them up has run.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches.NoteEightDigitalWatch;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches.NoteSevenClock;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches.SimpleDigitalClocks;

import java.util.Calendar;

public class ClockLayoutHelper {

	SettingsStore settings;
	SimpleDigitalClocks digitalClock;
	/**
	 * Created only by showClock and read by showDigitalClock, so showDigitalClock must not run
	 * before showClock has set it, or loadTypeface is called on null.
	 */
	FontLoader fontLoader;
	NoteSevenClock sevenClock;
	NoteEightDigitalWatch eightDigitalWatch;
	
	/**
	 * Hides every other clock view, storing the NoteEightDigitalWatch and NoteSevenClock views in
	 * their fields on the way. It then shows SimpleDigitalClocks with the typeface FontLoader
	 * returns for fontPosition; for example, fontPosition 3 loads astana.otf.
	 */
	void showDigitalClock(LinearLayout layout,int fontPosition,Context context){
		layout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
		layout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
		layout.findViewById(R.id.clock).setVisibility(View.GONE);	
		// The casts require the views under these ids to be of these classes; any other view type
		// throws ClassCastException here.
		eightDigitalWatch = (NoteEightDigitalWatch)layout.findViewById(R.id.new_digital_S8clock);
		 eightDigitalWatch.setVisibility(View.GONE);
		sevenClock=(NoteSevenClock)layout.findViewById(R.id.new_digital_clock);
		sevenClock.setVisibility(View.GONE);
		
		digitalClock=(SimpleDigitalClocks)layout.findViewById(R.id.digitalClock_show2);
		digitalClock.setVisibility(View.VISIBLE);
		digitalClock.setTypeface(fontLoader.loadTypeface(context, fontPosition));
		
		
	}
	
	/**
	 * Returns the view last stored by showClock or showDigitalClock, or null if neither has looked
	 * it up yet.
	 */
	public NoteEightDigitalWatch getEightDigitalWatch() {
		return eightDigitalWatch;
	}
	
	/**
	 * Position 1 does not refresh this field, so after that branch it holds whatever an earlier
	 * call stored, or null on a first call.
	 */
	public NoteSevenClock getSevenClock() {
		return sevenClock;
	}
	
	/**
	 * Each position has its own if, so values outside 0 to 7 match none and leave the layout
	 * unchanged. Positions map to font indexes as 0→0, 3→1, 4→3, 5→4, 6→5 and 7→2. Building a new
	 * SettingsStore here also replaces the static context shared by every SettingsStore instance.
	 */
	public void showClock(int clockPosition,LinearLayout layout,Context context){
		settings=new SettingsStore(context);
		fontLoader=new FontLoader();
		
		if(clockPosition==0){
			Log.i("iaminf"," path digi=== "+settings.getImagePath() );
			showDigitalClock(layout, 0, context);
		}
		
		if (clockPosition == 1) {

			 layout.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
			 layout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);			 
			 layout.findViewById(R.id.clock).setVisibility(View.GONE);
			 layout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
			 
			 eightDigitalWatch = (NoteEightDigitalWatch) layout.findViewById(R.id.new_digital_S8clock);
			 eightDigitalWatch.setVisibility(View.VISIBLE);
			 // Font index 0, the stored text size (default 30) and the stored colour (default -1)
			 // are read fresh on each call.
			 eightDigitalWatch.applyStyle(fontLoader.loadTypeface(context, 0), settings.getClockTextSize(), settings.getClockColor());
			 
			 // Joins the abbreviated weekday and the abbreviated month and day, without year, with
			 // a comma, giving for example "Mon,Jan 5" in an English locale; the words follow the
			 // device locale.
			 String sDate = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY|DateUtils.FORMAT_ABBREV_WEEKDAY);
				String monthDay = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_ABBREV_MONTH);		
				sDate=sDate+","+monthDay;
				eightDigitalWatch.setDateText(sDate);
				
				eightDigitalWatch.updateTime();
				
		} 
		
		if (clockPosition == 2) {

			 
			 layout.findViewById(R.id.clock).setVisibility(View.GONE);
			 layout.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
			 layout.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
			 // Only this branch hides ll_battery; the other positions leave its visibility as it
			 // was.
			 layout.findViewById(R.id.ll_battery).setVisibility(View.GONE);		
			 
			 eightDigitalWatch = (NoteEightDigitalWatch) layout.findViewById(R.id.new_digital_S8clock);
			 eightDigitalWatch.setVisibility(View.GONE);
			 
			 sevenClock = (NoteSevenClock) layout.findViewById(R.id.new_digital_clock);
			 sevenClock.setVisibility(View.VISIBLE);
			 // Receives the stored battery level (default 50) in place of a text size, together
			 // with the stored colour.
			 sevenClock.applyStyleAndBattery(fontLoader.loadTypeface(context, 0), settings.getBatteryLevel(), settings.getClockColor());
			 
			 String sDate = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_WEEKDAY|DateUtils.FORMAT_ABBREV_WEEKDAY);
				String monthDay = DateUtils.formatDateTime(context, Calendar.getInstance().getTime().getTime(), DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_NO_YEAR|DateUtils.FORMAT_ABBREV_MONTH);		
				// Same two strings as position 1, but joined by a newline so the weekday and the
				// date sit on separate lines.
				sDate=sDate+"\n"+monthDay;
				sevenClock.setDateText(sDate);
				sevenClock.updateTime();	
				
		} 
		
if(clockPosition==3){
	showDigitalClock(layout, 1, context);
}

if(clockPosition==4){
	showDigitalClock(layout, 3, context);
}
if(clockPosition==5){
	showDigitalClock(layout, 4, context);
}
if(clockPosition==6){
	showDigitalClock(layout, 5, context);
}
		if(clockPosition==7){
			showDigitalClock(layout,2,context);
			Log.i("iaminf"," path === "+settings.getImagePath() );
		}
		
		
	}
}
