package com.sellevo.dnartdroid.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.element.Album;
import com.sellevo.dnartdroid.fragment.FavouritesFolderFragment;

import timber.log.Timber;

/**
 * Shows the pieces of the collection folder under "collection_object" that belongs to the user
 * under "user_object".
 */
public class FavouritesFolderActivity extends AppCompatActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.activity_favourites_folder_toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("onCreate");
        setContentView(R.layout.activity_favourites_folder);
        ButterKnife.bind(this);

        Album folder = getIntent().getParcelableExtra("collection_object");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(folder.getName());

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Fragment fragment = new FavouritesFolderFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_favourites_folder_container, fragment)
                    .commit();
        }
    }
}
