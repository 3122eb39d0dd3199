package com.pribeto.look.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pribeto.look.R;

import timber.log.Timber;

public class FragmentTransactionUtil {
	public FragmentTransactionUtil() {
	}

	public void add(FragmentManager fragmentManager, int fragmentContainer, Fragment fragmentToLoad, String tag) {
		if (fragmentManager != null) {
			try {
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(fragmentContainer, fragmentToLoad, tag).commit();
			} catch (IllegalStateException ise) {
				Timber.e(ise, "Error adding fragment");
			}
		}
	}

	public void replace(FragmentManager fragmentManager, int fragmentContainer, Fragment fragmentToLoad, String tag) {
		if (fragmentManager != null) {
			try {
				Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
				if (fragmentByTag == null) {
					fragmentByTag = fragmentToLoad;
				}

				if (!fragmentByTag.isVisible()) {
					fragmentManager.beginTransaction()
							.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
									R.anim.enter_from_right, R.anim.exit_to_left)
							.replace(fragmentContainer, fragmentToLoad, tag).commit();
				}
			} catch (IllegalStateException ise) {
				Timber.e(ise, "Error replacing fragment");
			}
		}
	}

	/**
	 * Load a new fragment, and allow the use of the back button to access the old fragment.
	 *
	 * @param fragmentManager the fragment manager.
	 * @param fragmentContainer ID of the fragment container to load content into.
	 * @param fragmentToLoad the fragment to load.
	 * @param tag the fragment tag to associate with the fragment.
	 */
	public void replaceAndAddToBackStack(FragmentManager fragmentManager, int fragmentContainer,
									Fragment fragmentToLoad, String tag) {
		if (fragmentManager != null) {
			try {
				fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
								R.anim.enter_from_right, R.anim.exit_to_left)
						.replace(fragmentContainer, fragmentToLoad, tag)
						.addToBackStack(tag)
						.commit();
			} catch (IllegalStateException ise) {
				Timber.e(ise, "Error replacing fragment");
			}
		}
	}

	/**
	 * Load a new fragment, and allow the use of the back button to access the old fragment.
	 * The transaction is committed allowing state loss.
	 *
	 * @param fragmentManager the fragment manager.
	 * @param fragmentContainer ID of the fragment container to load content into.
	 * @param fragmentToLoad the fragment to load.
	 * @param tag the fragment tag to associate with the fragment.
	 */
	public void replaceAndAddToBackStackWithStateLoss(FragmentManager fragmentManager, int fragmentContainer,
			Fragment fragmentToLoad, String tag) {
		if (fragmentManager != null) {
			try {
				fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
								R.anim.enter_from_right, R.anim.exit_to_left)
						.replace(fragmentContainer, fragmentToLoad, tag)
						.addToBackStack(tag)
						.commitAllowingStateLoss();
			} catch (IllegalStateException ise) {
				Timber.e(ise, "Error replacing fragment");
			}
		}
	}
}
