/*
 * Gets one location fix from whichever of the GPS and network providers is enabled, or falls back
 * to a last known fix after a timeout. requestLocation registers gpsListener and networkListener
 * and starts a Timer. The first listener to fire cancels the timer, delivers the fix and
 * unregisters both listeners. If no fix arrives in time, TimeoutTask unregisters them and reports
 * the newer of the providers' last known locations, possibly null. The callback, the timer and the
 * provider flags are shared by these three paths and are replaced on each call.
 */
package com.valderix.aksaray.ui.ebelediye.pharmacy;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class LocationFinder {
	LocationManager locationManager;
	boolean gpsEnabled = false;
	boolean networkEnabled = false;
	
	LocationCallback callback;
	Timer timer;
	
	public boolean requestLocation(Context context, LocationCallback cb) {
		this.callback = cb;
		
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		
		// Failures are swallowed, leaving the flag at its earlier value (false on first use).
		try{
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    } catch(Exception ex){}
		
		try{
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	    } catch(Exception ex){}
		
		// Returning false means no listener or timer was set up and the callback will never be
		// called.
		if(!gpsEnabled && !networkEnabled) {
	    	return false;
	    }
		
		if(gpsEnabled){
	        // A minimum time and distance of 0 ask for updates as often as possible so the first
	        // fix comes quickly; the listeners are called on the calling thread's Looper.
	        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
		}
		
		if(networkEnabled){
	        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
		}
		
		// Cancelling the old timer keeps a previous timeout from firing against the new callback.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Timeout after 20000 ms, i.e. 20 seconds.
		timer.schedule(new TimeoutTask(), 20000);
		return true;
	}
	
	
	LocationListener gpsListener = new LocationListener(){
	    public void onLocationChanged(Location location)
	    {
	    	// The timer is cancelled before delivering so a pending TimeoutTask does not run and
	    	// report a second result.
	    	timer.cancel();
	    	callback.onLocationFound(location);
	        locationManager.removeUpdates(this);
	        locationManager.removeUpdates(networkListener);
	    }
	 
	    public void onProviderDisabled(String provider)
	    {
	    }
	           
	    public void onProviderEnabled(String provider)
	    {
	    }

	    public void onStatusChanged(String provider, int status, Bundle extras)
	    {

	    }
	            
	};


	LocationListener networkListener = new LocationListener() {

	    public void onLocationChanged(Location location) {
	    	timer.cancel();
	    	callback.onLocationFound(location);
	    	locationManager.removeUpdates(this);
	    	locationManager.removeUpdates(gpsListener);
	    }

	    public void onProviderDisabled(String provider) {

	    }

	    public void onProviderEnabled(String provider) {

	    }

	    public void onStatusChanged(String provider, int status, Bundle extras) {

	    }

	};
	
	
	
	class TimeoutTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer's own thread, so the callback in this path is not called on the UI
			// thread.
			timer.cancel();
			locationManager.removeUpdates(gpsListener);
	        locationManager.removeUpdates(networkListener);
	        
	        Location net_loc = null, gps_loc = null;
	         
	        if(gpsEnabled)
	            gps_loc=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        if(networkEnabled)
	            net_loc=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	        
	        // When only one provider has a fix it is used; with neither, the callback gets null.
	        if (gps_loc == null || net_loc == null) {
	        	if (gps_loc != null) {
	        		callback.onLocationFound(gps_loc);
	        		return;
	        	}
	        	
	        	callback.onLocationFound((net_loc != null)?net_loc:null);
	        } else {
	        	// With both fixes the newer wins, e.g. GPS time 5000 and network time 8000 gives
	        	// the network fix; equal times also pick network.
	        	if(gps_loc.getTime() > net_loc.getTime()) {
	        		callback.onLocationFound(gps_loc);
	        	} else {
	        		callback.onLocationFound(net_loc);
	        	}
	        }
		}
		
	}
	
	

	/**
	 * Receives the chosen fix; the location is null when the timeout path finds no last known fix.
	 */
	public static abstract class LocationCallback {
		public abstract void onLocationFound(Location location);
	}
}
