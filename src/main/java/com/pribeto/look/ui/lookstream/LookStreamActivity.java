/*
 * Hosts the stream screen. onCreate injects the activity, creates and sets its layout, binds views
 * and reads intent extras, then adds a LookStreamFragment on first creation only. Back navigation
 * finishes the activity; when it is the task root, it first starts its parent activity.
 */
package com.pribeto.look.ui.lookstream;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtebex.slim.Slim;
import com.obtebex.slim.annotation.Layout;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.pribeto.look.R;
import com.pribeto.look.dagger.ComponentHolder;
import com.pribeto.look.util.FragmentTransactionUtil;

import javax.inject.Inject;

@Layout(R.layout.activity_look_stream)
public class LookStreamActivity extends RxFragmentActivity {

  public static final String EXTRA_DEVICE_PASSWORD = "devicePassword";

  @Inject public FragmentTransactionUtil mFragmentTransactionUtil;

  private Unbinder mUnbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);

    (ComponentHolder.getInstance().getApplicationComponent()).inject(this);
    View layout = Slim.createLayout(this, this);
    // The layout may come back null, and the content view is set only when it is not.
    if (layout != null) {
      setContentView(layout);
    }

    mUnbinder = ButterKnife.bind(this);
    Slim.injectExtras(getIntent().getExtras(), this);

    // On recreation the fragment manager restores the existing fragment, so adding it again would
    // stack a duplicate.
    if (savedInstanceState == null) {
      mFragmentTransactionUtil.add(getSupportFragmentManager(), R.id.look_stream_fragment_container,
          LookStreamFragment.newInstance(), LookStreamFragment.TAG);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
    mUnbinder.unbind();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();

    // When this is the task root, the declared parent activity is started before finishing, so
    // finishing does not leave the task empty.
    if (isTaskRoot()) {
      Intent parentIntent = NavUtils.getParentActivityIntent(this);
      startActivity(parentIntent);
      finish();
    } else {
      finish();
    }
  }
}
