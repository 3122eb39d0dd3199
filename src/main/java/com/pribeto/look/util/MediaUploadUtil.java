/*
 * Supports choosing an image to upload: a dialog lets the user pick the gallery or the camera
 * through Callbacks, createImageFile names a new JPEG under the public Pictures directory, and
 * getUriForActivityResult maps the result of either request code to a Uri. On KitKat and later,
 * storage framework document Uris are resolved through MediaStore to a file path.
 * getPathToPhotoFromUri then turns a Uri into a path, preferring the MediaStore DATA column over
 * the Uri's own path. Failures are shown to the user through the injected SnackbarUtil.
 */
package com.pribeto.look.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaUploadUtil {
	public static final String GALLERY_TYPE_IMAGE = "image/*";

	/**
	 * Request codes that getUriForActivityResult switches on; any other code yields a null Uri and
	 * an error snackbar.
	 */
	public static final int REQUEST_IMAGE_FROM_PHONE = 1;
	public static final int REQUEST_IMAGE_FROM_CAMERA = 2;

    public static final String EXTRA_PHOTO_URI = "mPhotoUri";

	/**
	 * Filled by the component in the constructor; getUriForActivityResult uses it to report
	 * failures.
	 */
	@Inject public SnackbarUtil mSnackbarUtil;

	public MediaUploadUtil() {
		ComponentHolder.getInstance().getApplicationComponent().inject(this);
	}

	/**
	 * Implemented by the caller to start the gallery pick or the camera capture once a dialog
	 * button is pressed.
	 */
	public interface Callbacks {
		void uploadFromPhone();
		void takeANewPhoto();
	}

	public void launchUploadPhotoDialog(Activity activity, final Callbacks callbacks) {
		final AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
		dialogBuilder.setCancelable(true);

		LayoutInflater inflater = activity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_upload_image, null);
		Button uploadFromPhone = (Button) dialogView.findViewById(R.id.dialog_upload_image_phone);
		Button takeANewPhoto = (Button) dialogView.findViewById(R.id.dialog_upload_image_take);
		TextView close = (TextView) dialogView.findViewById(R.id.dialog_upload_image_close);

		// The dialog is dismissed before the callback runs, so the callback never runs with the
		// dialog still showing.
		uploadFromPhone.setOnClickListener(v -> {
			dialogBuilder.dismiss();
			callbacks.uploadFromPhone();
		});

		takeANewPhoto.setOnClickListener(v -> {
			dialogBuilder.dismiss();
			callbacks.takeANewPhoto();
		});

		close.setOnClickListener(view -> dialogBuilder.dismiss());
		dialogBuilder.setView(dialogView);

		dialogBuilder.show();
	}

	public File createImageFile() {
		File photoFile;

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "YaleLook");
		// Create the storage directory if it does not exist
		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
			// Create an image file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			// Names have one-second resolution, so two files created within the same second get
			// the same path.
			String imageFileName = "IMG_" + timeStamp + ".jpg";
			photoFile = new File(mediaStorageDir.getPath() + File.separator + imageFileName);
		} else {
			// Null when the directory neither exists nor can be created, so callers must check
			// before using the file.
			photoFile = null;
		}

		return photoFile;
	}

	public Uri getUriForActivityResult(int requestCode, Uri photoUri, Intent data, Activity activity) {
		Uri uri = null;

		switch (requestCode) {
			case REQUEST_IMAGE_FROM_PHONE:
				if (data != null) {
					uri = data.getData();
				}
				Timber.d("Photo from phone request. uri: %s", uri);
				break;

			case REQUEST_IMAGE_FROM_CAMERA:
				// For the camera the result intent is ignored; the caller must pass the Uri it
				// kept from before the capture.
				uri = photoUri;
				Timber.d("Take a new photo request. uri: %s", uri);
				break;
		}

		if (uri != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Context applicationContext = activity.getApplicationContext();

				Timber.d("On android > KitKat, need to take into account storage framework path");
				// Only storage framework document Uris are rewritten; other Uris are returned
				// unchanged.
				if (DocumentsContract.isDocumentUri(applicationContext, uri)) {
					String derivedPath = getStorageFrameworkPath(applicationContext.getContentResolver(), uri);
					if (derivedPath != null) {
						Timber.d("Updated uri based on framework path");
						// The result is a bare file path parsed as a Uri, with no scheme.
						uri = Uri.parse(derivedPath);
					} else {
						Timber.e("Document path returned was null");
						// On failure the document Uri itself is still returned, along with the
						// error message.
						mSnackbarUtil.show(activity, activity.getString(R.string.an_error_occurred_while_uploading_your_image));
					}
				}
			}
		} else {
			mSnackbarUtil.show(activity, activity.getString(R.string.an_error_occurred_while_uploading_your_image));
		}

		Timber.d("uri: %s", uri);
		return uri;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private String getStorageFrameworkPath(ContentResolver contentResolver, Uri uri) {
		String photoFilePath = null;
		Cursor cursor = null;
		try {
			String wholeId = DocumentsContract.getDocumentId(uri);
			// Document ids have the form "type:id", e.g. "image:42" gives "42"; an id without a
			// colon throws ArrayIndexOutOfBoundsException, which the catch below turns into a null
			// result.
			String imageId = wholeId.split(":")[1];

			String[] column = {MediaStore.Images.Media.DATA};
			String sel = MediaStore.Images.Media._ID + " = ?";
			// Looks up the DATA column of the external images row whose _ID equals that id.
			cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					column, sel, new String[]{imageId}, null);

			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(column[0]);
				if (cursor.moveToFirst() && columnIndex != -1) {
					photoFilePath = cursor.getString(columnIndex);
				}
			}
		}
		catch (Exception e) {
			Timber.e(e, "Error getting storage framework path");
		}
		finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}

		return photoFilePath;
	}

	public String getPathToPhotoFromUri(Uri photoUri, Context context) {
		String uriPath = photoUri == null ? null : photoUri.getPath();
		String queryPath = getRealPathFromURI(photoUri, context);

		String photoFilePath = null;
		// The MediaStore path wins when found; the Uri's own path is the fallback.
		if (queryPath != null) {
			photoFilePath = queryPath;
		} else if (uriPath != null) {
			photoFilePath = uriPath;
		} else {
			Timber.e("Unknown path for image");
		}

		Timber.d("photoFilePath: %s", photoFilePath);
		return photoFilePath;
	}

	/**
	 * Get a file path from a Uri. The query runs synchronously on the calling thread.
	 *
	 * @param contentUri the content uri that may be a file.
	 * @return the file path to the file, null if it could not be found.
	 */
	private String getRealPathFromURI(Uri contentUri, Context context) {
		String[] proj = {MediaStore.Images.Media.DATA};

		String result;
		try {
			CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
			Cursor cursor = loader.loadInBackground();

			if (cursor != null) {
				try {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// The return value of moveToFirst is ignored; on an empty cursor getString
					// throws, and the outer catch turns that into null.
					cursor.moveToFirst();
					result = cursor.getString(column_index);
				} finally {
					cursor.close();
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			// Any failure, including a missing DATA column from getColumnIndexOrThrow, yields null
			// so getPathToPhotoFromUri falls back to the Uri path.
			result = null;
		}

		return result;
	}
}
