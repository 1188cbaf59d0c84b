/*
 * Lets the user pick one of three privacy settings, stored as 1, 2 or 3 in MainActivity's camera
 * settings. When the view is created, the current value's icon and text are highlighted. Selecting
 * an icon writes its number back and pops the back stack.
 */
package com.galdador.live360.facebook;

import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdador.live360.MainActivity;
import com.galdador.live360.R;
import com.galdador.live360.databinding.FragmentPrivacyFbBinding;

public class PrivacyFragment extends Fragment {

    private FragmentPrivacyFbBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_privacy_fb, container, /* attach */ false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = (MainActivity) getActivity();
        ImageView checkIcon = null;
        TextView title = null;
        // Each value maps to one icon and one text view. Any other value highlights nothing,
        // because checkIcon stays null.
        switch(mainActivity.getCameraSettings().getPrivacy()) {
            case 1:
                checkIcon = binding.firstIcon;
                title = binding.titleText;
                break;
            case 2:
                checkIcon = binding.secondIcon;
                title = binding.subtitleText;
                break;
            case 3:
                checkIcon = binding.thirdIcon;
                title = binding.bodyText;
                break;
        }
        // checkIcon and title are assigned together, so title is not null whenever this branch
        // runs.
        if (checkIcon != null) {
            int color = getContext().getColor(R.color.colorPrimary);
            // The chosen option gets the primary color as its icon tint and text color, over a
            // green oval background.
            checkIcon.setImageTintList(ColorStateList.valueOf(color));
            checkIcon.setBackgroundResource(R.drawable.bg_oval_green);
            title.setTextColor(color);
        }
    }

    /**
     * Called from the layout. Only the three icons change the setting; any other view leaves it
     * unchanged, but getFragmentManager().popBackStack() still runs.
     */
    public void onPrivacySelected(View view) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Views are compared with the binding's icons, and the numbers written are the same ones
        // onViewCreated maps back to icons.
        if (view.equals(binding.firstIcon)) {
            mainActivity.getCameraSettings().setPrivacy(1);
        } else if (view.equals(binding.secondIcon)) {
            mainActivity.getCameraSettings().setPrivacy(2);
        } else if (view.equals(binding.thirdIcon)) {
            mainActivity.getCameraSettings().setPrivacy(3);
        }
        // The top back stack entry is popped whether or not the setting changed.
        getFragmentManager().popBackStack();
    }
}
