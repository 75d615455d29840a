/*
 * Opens a screen of pieces similar to one artwork. It reads the artwork from its intent, shows its
 * title as the toolbar subtitle, and hands the same artwork to a MoreLikeThisFragment through the
 * fragment's arguments. The up arrow just finishes the activity.
 */
package com.sellevo.dnartdroid.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Artwork;
import com.sellevo.dnartdroid.fragment.MoreLikeThisFragment;

import timber.log.Timber;

/**
 * A grid of the pieces like the one in the "deviation_object" extra.
 */
public class MoreLikeThisActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");
        setContentView(R.layout.activity_more_like_this);

        // Must be present: the subtitle line below dereferences it, and the fragment receives the
        // same object under the same key.
        Artwork deviation = getIntent().getParcelableExtra("deviation_object");

        Toolbar toolbar = findViewById(R.id.activity_more_like_this_toolbar);
        // getSupportActionBar() refers to this toolbar only after this call, so the title,
        // subtitle and up arrow must be set after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.more_like_this);
        getSupportActionBar().setSubtitle(deviation.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A restored fragment keeps its arguments.
        if (savedInstanceState == null) {
            MoreLikeThisFragment fragment = new MoreLikeThisFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("deviation_object", deviation);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_more_like_this_fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to whichever
        // screen started this one rather than to a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
