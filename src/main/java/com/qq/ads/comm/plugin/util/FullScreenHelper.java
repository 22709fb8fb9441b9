/*
 * Records and restores the full-screen appearance reachable from a Context as an int bitmask: the
 * player window's immersive mode, the activity's action bar, and the window's FLAG_FULLSCREEN.
 * getFullScreenState writes one bit of each pair, and setFullScreenState applies those bits back.
 * A pair whose bits are both zero leaves that part unchanged. enterFullScreen hides all three
 * directly. getActivity unwraps ContextWrapper chains to find an Activity, and the two
 * class-availability checks pair a reflection lookup with an API 14 check.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import app.util.codec.XorDecoder;

import com.qq.e.comm.plugin.window.ImmersiveMode;
import com.qq.e.comm.plugin.window.PlayerWindowController;

public class FullScreenHelper {

	// State bits: 1/2 action bar shown/hidden, 4/8 immersive mode shown/hidden,
	// 16/32 window without/with the full-screen flag.
	@TargetApi(11)
	public static int getFullScreenState(Context context) {
		byte initial = 0;
		PlayerWindowController controller = PlayerWindowController.get(context);
		int state = initial;
		// With no controller, both immersive bits stay 0. For example, an activity with a visible
		// action bar, no full-screen flag and no controller gives 1 | 16 = 17.
		if(controller != null) {
			boolean active = isPlayerActive(controller);
			byte modeBit;
			if(active) {
				modeBit = 4;
			} else {
				modeBit = 8;
			}

			state = modeBit | initial;
		}

		Activity activity = getActivity(context);
		int result = state;
		if(activity != null) {
			ActionBar actionBar = activity.getActionBar();
			result = state;
			if(actionBar != null) {
				byte actionBarBit;
				if(actionBar.isShowing()) {
					actionBarBit = 1;
				} else {
					actionBarBit = 2;
				}

				result = state | actionBarBit;
			}

			WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
			// If the window attributes are null, neither 16 nor 32 is set, so a later restore
			// leaves the flag alone.
			state = result;
			if(attributes != null) {
				if((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
					state = result | 32;
				} else {
					state = result | 16;
				}
			}

			result = state;
		}

		return result;
	}

	@TargetApi(11)
	public static void setFullScreenState(Context context, int state) {
		PlayerWindowController controller = PlayerWindowController.get(context);
		boolean show;
		if(controller != null) {
			// If both 4 and 8 are set, 4 wins and the mode is shown.
			if((state & 4) > 0) {
				show = true;
			} else {
				show = false;
			}

			if(show) {
				setPlayerMode(controller, true);
			} else if((state & 8) > 0) {
				setPlayerMode(controller, false);
			}
		}

		Activity activity = getActivity(context);
		if(activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if(actionBar != null) {
				// If both bits of a pair are set, hide wins here (2 over 1), and below the flag is
				// cleared (16 over 32).
				if((state & 2) > 0) {
					actionBar.hide();
				} else if((state & 1) > 0) {
					actionBar.show();
				}
			}

			if((state & 16) > 0) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else if((state & 32) > 0) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

	}

	private static void setPlayerMode(PlayerWindowController controller, boolean show) {
		ImmersiveMode mode = controller.getImmersiveMode();
		if(mode != null) {
			// Animation is switched off before every show or hide.
			mode.setAnimated(false);
			if(show) {
				mode.show();
			} else {
				mode.hide();
			}
		}

	}

	/**
	 * True for SDK_INT 14 or higher.
	 */
	public static boolean isApiLevel14OrAbove() {
		boolean result;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	private static boolean isPlayerActive(PlayerWindowController controller) {
		ImmersiveMode mode = controller.getImmersiveMode();
		// A controller without an immersive mode counts as not showing, which maps to bit 8.
		if(mode == null) {
			return false;
		} else {
			return mode.isShowing();
		}
	}

	@TargetApi(11)
	public static void enterFullScreen(Context context) {
		PlayerWindowController controller = PlayerWindowController.get(context);
		if(controller != null) {
			// Full screen here means hiding the immersive mode, the same action as bit 8 in
			// setFullScreenState.
			setPlayerMode(controller, false);
		}

		Activity activity = getActivity(context);
		if(activity != null) {
			ActionBar actionBar = activity.getActionBar();
			if(actionBar != null) {
				actionBar.hide();
			}

			// Passing FLAG_FULLSCREEN as both value and mask turns on only that flag and leaves
			// the other window flags as they are.
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

	}

	public static boolean isPrimaryClassAvailable() {
		boolean found;
		try {
			// Only ClassNotFoundException is caught, so other loading errors from Class.forName
			// propagate to the caller.
			Class.forName(XorDecoder.decode(new byte[0], 216));
			found = true;
		} catch (ClassNotFoundException e) {
			found = false;
		}

		boolean result;
		if(found && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Recurses through getBaseContext until it finds an Activity; it returns null for a null
	 * context or when the chain ends at a non-wrapper.
	 */
	public static Activity getActivity(Context context) {
		Object activity = null;
		if(context != null) {
			if(context instanceof Activity) {
				activity = (Activity)context;
			} else {
				if(context instanceof ContextWrapper) {
					activity = getActivity(((ContextWrapper)context).getBaseContext());
				}
			}
		}

		return (Activity)activity;
	}

	public static boolean isSecondaryClassAvailable() {
		boolean found;
		try {
			// Same rule as isPrimaryClassAvailable, but checks for a different class.
			Class.forName(XorDecoder.decode(new byte[0], 135));
			found = true;
		} catch (ClassNotFoundException e) {
			found = false;
		}

		boolean result;
		if(found && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}
}
