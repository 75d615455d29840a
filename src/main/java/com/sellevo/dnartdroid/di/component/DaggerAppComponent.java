/*
 * Implements AppComponent with one memoising provider per app-wide object and an inner class that
 * implements ActivityComponent. DeviantArtist gets a Builder from builder(), sets the four
 * modules, and build() checks that each was set before the constructor wires the providers.
 * createActivityComponent then makes an ActivityComponentImpl, which adds providers for the
 * RequestQueue, ThreadManager and FaveFolderRepository from its own modules and reuses the outer
 * AppPreferences, AuthManager and FirebaseAnalytics providers. Each inject call hands the needed
 * objects to the target through a static injector class for that type.
 */
package com.sellevo.dnartdroid.di.component;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sellevo.dnartdroid.activity.DeviationActivity;
import com.sellevo.dnartdroid.activity.DeviationActivity_MembersInjector;
import com.sellevo.dnartdroid.activity.LogInActivity;
import com.sellevo.dnartdroid.activity.LogInActivity_MembersInjector;
import com.sellevo.dnartdroid.activity.MainActivity;
import com.sellevo.dnartdroid.activity.MainActivity_MembersInjector;
import com.sellevo.dnartdroid.activity.SettingsActivity;
import com.sellevo.dnartdroid.activity.SettingsActivity_MembersInjector;
import com.sellevo.dnartdroid.activity.UserProfileActivity;
import com.sellevo.dnartdroid.activity.UserProfileActivity_MembersInjector;
import com.sellevo.dnartdroid.application.DeviantArtist;
import com.sellevo.dnartdroid.auth.AuthManager;
import com.sellevo.dnartdroid.db.repository.FaveFolderRepository;
import com.sellevo.dnartdroid.db.repository.FaveFolderRepository_MembersInjector;
import com.sellevo.dnartdroid.di.modules.ContextModule;
import com.sellevo.dnartdroid.di.modules.ContextModuleFactory;
import com.sellevo.dnartdroid.di.modules.FaveFolderModule;
import com.sellevo.dnartdroid.di.modules.FaveFolderModuleFactory;
import com.sellevo.dnartdroid.di.modules.HelperModule;
import com.sellevo.dnartdroid.di.modules.HelperModuleFactory;
import com.sellevo.dnartdroid.di.app.AppModule;
import com.sellevo.dnartdroid.di.app.AppModuleFactory;
import com.sellevo.dnartdroid.di.app.FileModule;
import com.sellevo.dnartdroid.di.app.FileModuleFactory;
import com.sellevo.dnartdroid.di.app.FirebaseModule;
import com.sellevo.dnartdroid.di.app.FirebaseModuleFactory;
import com.sellevo.dnartdroid.di.app.ServiceModule;
import com.sellevo.dnartdroid.di.app.ServiceModuleFactory;
import com.sellevo.dnartdroid.dialog.FolderSelectDialog;
import com.sellevo.dnartdroid.dialog.FolderSelectDialog_MembersInjector;
import com.sellevo.dnartdroid.fragment.BrowseDeviationAbstractFragment;
import com.sellevo.dnartdroid.fragment.BrowseDeviationFragmentInjector;
import com.sellevo.dnartdroid.fragment.DeviationFragment;
import com.sellevo.dnartdroid.fragment.DeviationFragmentInjector;
import com.sellevo.dnartdroid.fragment.SettingsFragment;
import com.sellevo.dnartdroid.fragment.SettingsFragment_MembersInjector;
import com.sellevo.dnartdroid.fragment.UserCommentsFragment;
import com.sellevo.dnartdroid.fragment.UserCommentsFragment_MembersInjector;
import com.sellevo.dnartdroid.fragment.UserDetailsFragment;
import com.sellevo.dnartdroid.fragment.UserDetailsFragment_MembersInjector;
import com.sellevo.dnartdroid.fragment.UserFavouritesFragment;
import com.sellevo.dnartdroid.fragment.UserFavouritesFragment_MembersInjector;
import com.sellevo.dnartdroid.fragment.UserFriendsFragment;
import com.sellevo.dnartdroid.fragment.UserFriendsFragment_MembersInjector;
import com.sellevo.dnartdroid.fragment.UserGalleryFragment;
import com.sellevo.dnartdroid.fragment.UserGalleryFragment_MembersInjector;
import com.sellevo.dnartdroid.network.RequestQueue;
import com.sellevo.dnartdroid.prefs.AppPreferences;
import com.sellevo.dnartdroid.task.ThreadManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Final with a private constructor, so the only way to an instance is builder() followed by
 * build().
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<DeviantArtist> applicationProvider;

    /**
     * Read by every ActivityComponentImpl, so all injected screens share one FirebaseAnalytics
     * once it has been created.
     */
    private Provider<FirebaseAnalytics> analyticsProvider;

    /**
     * The AuthManager from ServiceModule; appPreferencesProvider holds the AppPreferences from
     * FileModule.
     */
    private Provider<AuthManager> authManagerProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    /**
     * All provider setup runs here, after build() has checked every module, so initialize never
     * receives a null module.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wrapping each factory in DoubleCheck.provider makes the module's method run at most once, on
     * the first get(), with every later get() returning that same object; this is why
     * getAppPreferences and the injected AppPreferences are one instance. Nothing is created here,
     * only the providers, and since each factory takes only its module, the order of these lines
     * does not matter.
     */
    private void initialize(final Builder builder) {
        this.applicationProvider = DoubleCheck.provider(AppModuleFactory.create(builder.appModule));
        this.authManagerProvider = DoubleCheck.provider(ServiceModuleFactory.create(builder.networkModule));
        this.appPreferencesProvider = DoubleCheck.provider(FileModuleFactory.create(builder.storageModule));
        this.analyticsProvider = DoubleCheck.provider(FirebaseModuleFactory.create(builder.analyticsModule));
    }

    /**
     * Calls made after the first, including those from every inject method, return the object the
     * first get() created.
     */
    @Override
    public AppPreferences getAppPreferences() {
        return appPreferencesProvider.get();
    }

    /**
     * Every call builds a new ActivityComponentImpl with its own providers, so a RequestQueue,
     * ThreadManager or FaveFolderRepository is shared only among targets injected through the same
     * instance, while the app-wide objects stay shared across all of them. A null module is
     * rejected by Preconditions.checkNotNull with a NullPointerException during this call.
     */
    @Override
    public ActivityComponent createActivityComponent(
            ContextModule contextModule,
            HelperModule helperModule,
            FaveFolderModule folderModule) {
        return new ActivityComponentImpl(contextModule, helperModule, folderModule);
    }

    /**
     * The setter names differ from the module types: setNetworkModule takes the ServiceModule,
     * setAnalyticsModule the FirebaseModule and setStorageModule the FileModule.
     */
    public static final class Builder {
        private AppModule appModule;

        private ServiceModule networkModule;

        private FileModule storageModule;

        private FirebaseModule analyticsModule;

        /**
         * Private, so a Builder is only obtained through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * The setters already reject null, so these checks only catch a setter that was never
         * called; for example, omitting setStorageModule fails here with an IllegalStateException
         * naming FileModule. The checks run in a fixed order, so only the first missing module is
         * reported.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            if (storageModule == null) {
                throw new IllegalStateException(FileModule.class.getCanonicalName() + " must be set");
            }
            if (analyticsModule == null) {
                throw new IllegalStateException(FirebaseModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException for null, so a null module
         * fails at the setter rather than at build(). Returning this allows the chained calls
         * DeviantArtist makes.
         */
        public Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * The ServiceModule stored here backs authManagerProvider in initialize.
         */
        public Builder setNetworkModule(ServiceModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * The FirebaseModule stored here backs analyticsProvider.
         */
        public Builder setAnalyticsModule(FirebaseModule analyticsModule) {
            this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
            return this;
        }

        /**
         * The FileModule stored here backs appPreferencesProvider and therefore getAppPreferences.
         */
        public Builder setStorageModule(FileModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }
    }

    /**
     * A non-static inner class, so it reads the outer component's appPreferencesProvider,
     * authManagerProvider and analyticsProvider directly and keeps that component reachable while
     * it lives.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * These three providers belong to this instance: two activity components each create their
         * own RequestQueue, FaveFolderRepository and ThreadManager on first use.
         */
        private Provider<RequestQueue> requestQueueProvider;

        private Provider<FaveFolderRepository> faveFolderRepositoryProvider;

        private Provider<ThreadManager> threadManagerProvider;

        private ContextModule contextModule;

        private HelperModule helperModule;

        private FaveFolderModule faveFolderModule;

        private ActivityComponentImpl(
                ContextModule contextModule,
                HelperModule helperModule,
                FaveFolderModule faveFolderModule) {
            initialize(contextModule, helperModule, faveFolderModule);
        }

        /**
         * Each module is null-checked before its provider is built from it, so a null module
         * throws during createActivityComponent, before any injection. As in the outer initialize,
         * DoubleCheck defers creating each object until its first get().
         */
        private void initialize(
                final ContextModule contextModule,
                final HelperModule helperModule,
                final FaveFolderModule faveFolderModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            this.requestQueueProvider =
                    DoubleCheck.provider(ContextModuleFactory.create(contextModule));
            this.helperModule = Preconditions.checkNotNull(helperModule);
            this.threadManagerProvider = DoubleCheck.provider(HelperModuleFactory.create(helperModule));
            this.faveFolderModule = Preconditions.checkNotNull(faveFolderModule);
            this.faveFolderRepositoryProvider =
                    DoubleCheck.provider(FaveFolderModuleFactory.create(faveFolderModule));
        }

        /**
         * Each inject override forwards to a private injectX method and drops its return value;
         * the fields are filled in place on the object passed in.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void inject(UserProfileActivity userProfileActivity) {
            injectUserProfileActivity(userProfileActivity);
        }

        @Override
        public void inject(LogInActivity logInActivity) {
            injectLogInActivity(logInActivity);
        }

        @Override
        public void inject(DeviationActivity deviationActivity) {
            injectDeviationActivity(deviationActivity);
        }

        @Override
        public void inject(SettingsActivity settingsActivity) {
            injectSettingsActivity(settingsActivity);
        }

        @Override
        public void inject(DeviationFragment deviationFragment) {
            injectDeviationFragment(deviationFragment);
        }

        @Override
        public void inject(UserCommentsFragment userCommentsFragment) {
            injectUserCommentsFragment(userCommentsFragment);
        }

        @Override
        public void inject(UserFavouritesFragment userFavouritesFragment) {
            injectUserFavouritesFragment(userFavouritesFragment);
        }

        @Override
        public void inject(UserFriendsFragment userFriendsFragment) {
            injectUserFriendsFragment(userFriendsFragment);
        }

        @Override
        public void inject(UserGalleryFragment userGalleryFragment) {
            injectUserGalleryFragment(userGalleryFragment);
        }

        @Override
        public void inject(BrowseDeviationAbstractFragment browseDeviationAbstractFragment) {
            injectBrowseDeviationAbstractFragment(browseDeviationAbstractFragment);
        }

        @Override
        public void inject(UserDetailsFragment userDetailsFragment) {
            injectUserDetailsFragment(userDetailsFragment);
        }

        @Override
        public void inject(SettingsFragment settingsFragment) {
            injectSettingsFragment(settingsFragment);
        }

        @Override
        public void inject(FolderSelectDialog folderSelectDialog) {
            injectFolderSelectDialog(folderSelectDialog);
        }

        @Override
        public void inject(FaveFolderRepository faveFolderRepository) {
            injectFaveFolderRepository(faveFolderRepository);
        }

        /**
         * The bindings go to these methods: injectRequestLoader gets the RequestQueue,
         * injectPreferences the AppPreferences, injectAuthManager the AuthManager, and
         * injectTaskTracker the ThreadManager. The first get() on any provider here may create
         * that object.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivity_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            MainActivity_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            MainActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            MainActivity_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            // The FirebaseAnalytics comes from the outer component, so every screen receives the
            // same instance.
            MainActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
            UserProfileActivity_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            UserProfileActivity_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserProfileActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            UserProfileActivity_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            UserProfileActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Unlike MainActivity, LogInActivity is given no ThreadManager, so injecting it never
         * calls threadManagerProvider.get().
         */
        private LogInActivity injectLogInActivity(LogInActivity instance) {
            LogInActivity_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            LogInActivity_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            LogInActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            LogInActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Receives the same objects as LogInActivity, again without a ThreadManager.
         */
        private DeviationActivity injectDeviationActivity(DeviationActivity instance) {
            DeviationActivity_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            DeviationActivity_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            DeviationActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            DeviationActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Only FirebaseAnalytics is set, so injecting a SettingsActivity does not create a
         * RequestQueue, preferences or AuthManager.
         */
        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            SettingsActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Uses DeviationFragmentInjector rather than a MembersInjector-named class, but hands over
         * the same five objects as MainActivity.
         */
        private DeviationFragment injectDeviationFragment(DeviationFragment instance) {
            DeviationFragmentInjector.injectRequestLoader(instance, requestQueueProvider.get());
            DeviationFragmentInjector.injectPreferences(instance, appPreferencesProvider.get());
            DeviationFragmentInjector.injectAuthManager(instance, authManagerProvider.get());
            DeviationFragmentInjector.injectTaskTracker(instance, threadManagerProvider.get());
            DeviationFragmentInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * A fragment injected through the same ActivityComponent as its activity gets that
         * activity's RequestQueue and ThreadManager, since both come from this instance's
         * providers.
         */
        private UserCommentsFragment injectUserCommentsFragment(UserCommentsFragment instance) {
            UserCommentsFragment_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            UserCommentsFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserCommentsFragment_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            UserCommentsFragment_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            UserCommentsFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        private UserFavouritesFragment injectUserFavouritesFragment(UserFavouritesFragment instance) {
            UserFavouritesFragment_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            UserFavouritesFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserFavouritesFragment_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            UserFavouritesFragment_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            UserFavouritesFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        private UserFriendsFragment injectUserFriendsFragment(UserFriendsFragment instance) {
            UserFriendsFragment_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            UserFriendsFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserFriendsFragment_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            UserFriendsFragment_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            UserFriendsFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        private UserGalleryFragment injectUserGalleryFragment(UserGalleryFragment instance) {
            UserGalleryFragment_MembersInjector.injectRequestLoader(instance, requestQueueProvider.get());
            UserGalleryFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserGalleryFragment_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            UserGalleryFragment_MembersInjector.injectTaskTracker(instance, threadManagerProvider.get());
            UserGalleryFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Takes the abstract type, so only the five fields set below are filled whatever subclass
         * is passed in.
         */
        private BrowseDeviationAbstractFragment injectBrowseDeviationAbstractFragment(
                BrowseDeviationAbstractFragment instance) {
            BrowseDeviationFragmentInjector.injectRequestLoader(instance, requestQueueProvider.get());
            BrowseDeviationFragmentInjector.injectPreferences(instance, appPreferencesProvider.get());
            BrowseDeviationFragmentInjector.injectAuthManager(instance, authManagerProvider.get());
            BrowseDeviationFragmentInjector.injectTaskTracker(instance, threadManagerProvider.get());
            BrowseDeviationFragmentInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * Only preferences and analytics are set; this fragment receives no RequestQueue,
         * AuthManager or ThreadManager.
         */
        private UserDetailsFragment injectUserDetailsFragment(UserDetailsFragment instance) {
            UserDetailsFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            UserDetailsFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            return instance;
        }

        /**
         * The AppPreferences handed over here is the same instance whose counters DeviantArtist
         * reset at start-up.
         */
        private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            SettingsFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
            SettingsFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            return instance;
        }

        /**
         * The only target given the FaveFolderRepository: the first injection creates it through
         * FaveFolderModule, and later dialogs injected through the same ActivityComponent reuse
         * it.
         */
        private FolderSelectDialog injectFolderSelectDialog(FolderSelectDialog instance) {
            FolderSelectDialog_MembersInjector.injectFolderRepository(instance, faveFolderRepositoryProvider.get());
            return instance;
        }

        /**
         * Within this class this runs only from inject(FaveFolderRepository); it gives the
         * repository this component's RequestQueue and the app-wide AuthManager.
         */
        private FaveFolderRepository injectFaveFolderRepository(FaveFolderRepository instance) {
            FaveFolderRepository_MembersInjector.injectApiClient(instance, requestQueueProvider.get());
            FaveFolderRepository_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
            return instance;
        }
    }
}
