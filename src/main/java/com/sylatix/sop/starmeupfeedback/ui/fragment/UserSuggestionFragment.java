/*
 * Shows one suggested user as two switchable scenes inside a single root container. onCreate turns
 * the arguments that newInstance wrote into a UserSuggestionPresenter, onCreateView binds the root
 * and builds both scenes, and onViewCreated attaches the presenter and enters scene 1. Entering a
 * scene runs its enter action, which asks the presenter to initialise that scene; renderScene1 and
 * renderScene2 then fill whatever views are currently in the root. currentScene is shared by
 * changeScene and moveToScene1 to know which way to switch. Scene 2 adds buttons that open the
 * profile screen, with a shared-element transition on Lollipop and later, or the topic list for
 * giving feedback.
 */
package com.sylatix.sop.starmeupfeedback.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.transition.ChangeBounds;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylatix.sop.starmeupfeedback.R;
import com.sylatix.sop.starmeupfeedback.config.AppConstants;
import com.sylatix.sop.starmeupfeedback.ui.activity.ProfileActivity;
import com.sylatix.sop.starmeupfeedback.ui.activity.TopicListActivity;
import com.sylatix.sop.starmeupfeedback.ui.application.App;
import com.sylatix.sop.starmeupfeedback.ui.fragment.presenter.UserSuggestionPresenter;
import com.sylatix.sop.starmeupfeedback.ui.fragment.view.UserSuggestionView;
import com.sylatix.sop.starmeupfeedback.ui.model.UserListItemDTO;
import com.sylatix.sop.starmeupfeedback.util.BaseFunctions;

public class UserSuggestionFragment extends BaseFragment implements UserSuggestionView {

    /**
     * Container whose children the two scenes replace; it is also the tap target that toggles
     * between them. The binder sets it and onDestroyView clears it.
     */
    @Bind(R.id.fragment_user_suggestion_view_scene_root)
    ViewGroup viewSceneRoot;

    private Scene scene1;
    private Scene scene2;
    /**
     * Last scene entered; null until onViewCreated sets it to scene1.
     */
    private Scene currentScene;

    /**
     * Fragments are recreated through a public no-argument constructor, so all data travels in the
     * arguments Bundle instead.
     */
    public UserSuggestionFragment() {
    }

    /**
     * The keys written here must match the ones onCreate reads back; the user is stored with
     * putSerializable, so it survives fragment recreation.
     */
    public static UserSuggestionFragment newInstance(UserListItemDTO user, int position) {
        UserSuggestionFragment fragment = new UserSuggestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_USER", user);
        args.putInt("EXTRA_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments, getArguments() returns
        // null and this line fails.
        UserListItemDTO user = (UserListItemDTO) getArguments().getSerializable("EXTRA_USER");
        int position = getArguments().getInt("EXTRA_POSITION");
        presenter = new UserSuggestionPresenter(user, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_suggestion, container, false);
        // Binding has to come before initialiseScenes, because the scenes are built on
        // viewSceneRoot.
        ButterKnife.bind(this, view);
        initialiseScenes();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before the first scene is entered, because entering scene 1
        // immediately runs its enter action, which calls the presenter.
        presenter.setView(this, this);
        currentScene = scene1;
        // go() swaps the root's children for the scene 1 layout and then runs scene 1's enter
        // action.
        TransitionManager.go(scene1, new ChangeBounds());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both scenes share one root. Each enter action runs after its layout has been placed in the
     * root, so the presenter's initialise call finds that scene's views under getView().
     */
    private void initialiseScenes() {
        scene1 = Scene.getSceneForLayout(viewSceneRoot, R.layout.fragment_user_suggestion_scene_1, getActivity());
        scene1.setEnterAction(new Runnable() {
            @Override
            public void run() {
                ((UserSuggestionPresenter) presenter).initialiseScene1();
            }
        });
        scene2 = Scene.getSceneForLayout(viewSceneRoot, R.layout.fragment_user_suggestion_scene_2, getActivity());
        scene2.setEnterAction(new Runnable() {
            @Override
            public void run() {
                ((UserSuggestionPresenter) presenter).initialiseScene2();
            }
        });
        // Children that have their own click listeners, such as the scene 2 image and buttons,
        // take their taps first; other taps reach the root and toggle the scene.
        viewSceneRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScene();
            }
        });
    }

    /**
     * Toggles between the two scenes, for example scene1 to scene2 and back. If currentScene is
     * neither scene, as before onViewCreated, nothing happens.
     */
    private void changeScene() {
        if (currentScene == scene1) {
            currentScene = scene2;
            TransitionManager.go(scene2, new ChangeBounds());
        } else if (currentScene == scene2) {
            currentScene = scene1;
            TransitionManager.go(scene1, new ChangeBounds());
        }
    }

    @Override
    public void renderScene1(UserListItemDTO user) {
        // The header views are looked up from getView() on each call rather than bound once,
        // because every scene transition inflates fresh views under the same ids.
        ImageView imageViewUserProfile = ButterKnife.findById(getView(), R.id.view_profile_header_image_view_user_profile);
        TextView textViewUserName = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_name);
        TextView textViewUserRole = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_role);
        TextView textViewUserProject = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_project);
        renderUserData(imageViewUserProfile, textViewUserName, textViewUserRole, textViewUserProject, user);
    }

    /**
     * Fills the same header as scene 1 and wires the scene 2 buttons. The listeners are attached
     * on every render because each entry into scene 2 creates new views.
     */
    @Override
    public void renderScene2(final UserListItemDTO user) {
        final ImageView imageViewUserProfile = ButterKnife.findById(getView(), R.id.view_profile_header_image_view_user_profile);
        TextView textViewUserName = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_name);
        TextView textViewUserRole = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_role);
        TextView textViewUserProject = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_project);
        renderUserData(imageViewUserProfile, textViewUserName, textViewUserRole, textViewUserProject, user);
        final AppCompatButton buttonOpenProfile = ButterKnife.findById(getView(), R.id.button_view_profile);
        final AppCompatButton buttonGiveFeedback = ButterKnife.findById(getView(), R.id.button_give_feedback);
        // Index 2 is the right-hand compound drawable, so the button's layout must supply one; it
        // is tinted with the accent colour.
        Drawable wrapDrawable = DrawableCompat.wrap(buttonGiveFeedback.getCompoundDrawables()[2]);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(getActivity(), R.color.colorAccent));
        imageViewUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile image and the open-profile button lead to the same screen, with the
                // image used as the shared element.
                openProfileScreen(imageViewUserProfile, user);
            }
        });
        buttonOpenProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileScreen(imageViewUserProfile, user);
            }
        });
        buttonGiveFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGiveFeedback(user);
            }
        });
    }

    private void renderUserData(ImageView imageViewUserProfile, TextView textViewUserName, TextView textViewUserRole,
                                TextView textViewUserProject, UserListItemDTO user) {
        // Loads the profile picture scaled to the PROFILE size pair, with first as width and
        // second as height. The placeholder shows until the load finishes, and dontAnimate skips
        // the fade-in.
        Glide.with(App.applicationContext)
                .load(BaseFunctions.buildSMUProfileImageUrl(user.getUserImageCode()))
                .dontAnimate()
                .override(AppConstants.ImageSize.PROFILE.first, AppConstants.ImageSize.PROFILE.second)
                .placeholder(R.drawable.placeholder_profile)
                .into(imageViewUserProfile);
        textViewUserName.setText(user.getUserName());
        textViewUserRole.setText(user.getUserJob());
        textViewUserProject.setText(user.getUserProject());
    }

    /**
     * On API 21 and later, each of the four views is paired with its transition name so the
     * profile screen can animate matching elements. getTransitionName only exists from that level,
     * so older devices get a plain start.
     */
    private void openProfileScreen(View sharedElement, UserListItemDTO clickedUser) {
        View userNameView = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_name);
        View userRoleView = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_role);
        View userProjectView = ButterKnife.findById(getView(), R.id.view_profile_header_text_view_user_project);
        Intent intent = ProfileActivity.getCallingIntent(getActivity(), clickedUser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    new Pair<>(sharedElement, sharedElement.getTransitionName()),
                    new Pair<>(userNameView, userNameView.getTransitionName()),
                    new Pair<>(userRoleView, userRoleView.getTransitionName()),
                    new Pair<>(userProjectView, userProjectView.getTransitionName()));
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Opens the topic list for the clicked user, with no transition.
     */
    private void openGiveFeedback(UserListItemDTO clickedUser) {
        Intent intent = TopicListActivity.getCallingIntent(getActivity(), clickedUser);
        startActivity(intent);
    }

    /**
     * Does nothing when scene 1 is already showing; otherwise changeScene flips from scene 2 back
     * to scene 1.
     */
    @Override
    public void moveToScene1() {
        if (currentScene != scene1)
            changeScene();
    }

    /**
     * The snackbar is anchored to the fragment's root view.
     */
    @Override
    public void showError(String message) {
        BaseFunctions.displaySnackbar(getView(), message);
    }
}
