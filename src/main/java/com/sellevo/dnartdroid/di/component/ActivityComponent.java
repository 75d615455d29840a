/*
 * Dagger subcomponent that fills the injected fields of the listed activities, fragments, dialog
 * and repository. It is obtained only through AppComponent.createActivityComponent, so its targets
 * can receive both the app-wide objects and those made from the three modules it is given. A
 * target must pass itself to the matching inject method; the fields are filled in place and
 * nothing is returned.
 */
package com.sellevo.dnartdroid.di.component;

import com.sellevo.dnartdroid.activity.DeviationActivity;
import com.sellevo.dnartdroid.activity.LogInActivity;
import com.sellevo.dnartdroid.activity.MainActivity;
import com.sellevo.dnartdroid.activity.SettingsActivity;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.dialog.FolderSelectDialog;
import com.sellevo.dnartdroid.fragment.BrowseDeviationAbstractFragment;
import com.sellevo.dnartdroid.fragment.DeviationFragment;
import com.sellevo.dnartdroid.fragment.SettingsFragment;
import com.sellevo.dnartdroid.fragment.UserCommentsFragment;
import com.sellevo.dnartdroid.fragment.UserDetailsFragment;
import com.sellevo.dnartdroid.fragment.UserFavouritesFragment;
import com.sellevo.dnartdroid.fragment.UserFriendsFragment;
import com.sellevo.dnartdroid.fragment.UserGalleryFragment;

import dagger.Subcomponent;

/**
 * These modules are supplied fresh on each createActivityComponent call, so the objects they
 * provide belong to that one subcomponent instance.
 */
@Subcomponent(
        modules = {
                ContextModule.class,
                HelperModule.class,
                FaveFolderModule.class
        }
)
public interface ActivityComponent {

    void inject(MainActivity activity);

    void inject(UserProfileActivity activity);

    void inject(LogInActivity activity);

    void inject(DeviationActivity activity);

    void inject(SettingsActivity activity);

    void inject(DeviationFragment fragment);

    void inject(UserCommentsFragment fragment);

    void inject(UserFavouritesFragment fragment);

    void inject(UserFriendsFragment fragment);

    void inject(UserGalleryFragment fragment);

    // Dagger injects only the members of the declared parameter type, so a subclass passed here
    // receives just the fields that BrowseDeviationAbstractFragment itself declares.
    void inject(BrowseDeviationAbstractFragment fragment);

    void inject(UserDetailsFragment fragment);

    void inject(SettingsFragment fragment);

    void inject(FolderSelectDialog folderSelectDialog);

    // The repository is injected like a screen and receives the RequestQueue and AuthManager.
    void inject(FaveFolderRepository faveFolderRepository);
}
