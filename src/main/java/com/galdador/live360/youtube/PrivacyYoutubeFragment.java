/*
 * Shows three privacy choices and highlights the one currently stored in MainActivity's camera
 * settings. onCreateView binds this fragment as the layout's view model, which gives the layout
 * access to its public methods. onViewCreated reads the stored value and tints the matching icon
 * and text. onPrivacyClick writes the tapped choice back and pops the back stack.
 */
package com.galdador.live360.youtube;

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
import com.galdador.live360.databinding.FragmentPrivacyYoutubeBinding;

public class PrivacyYoutubeFragment extends Fragment {
    private FragmentPrivacyYoutubeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_youtube, container, false);
        // Makes this fragment the layout's viewModel variable, so layout bindings can reach its
        // public methods such as onPrivacyClick.
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView selectedIcon = null;
        TextView selectedText = null;
        MainActivity activity = (MainActivity)getActivity();
        // Value 1 pairs firstIcon with titleText, 2 pairs secondIcon with subtitleText, and 3
        // pairs thirdIcon with bodyText. Any other value leaves both null, so nothing is
        // highlighted.
        switch (activity.getCameraSettings().getPrivacy()){
            case 1: selectedIcon = binding.firstIcon;selectedText=binding.titleText;break;
            case 2: selectedIcon = binding.secondIcon;selectedText=binding.subtitleText;break;
            case 3: selectedIcon = binding.thirdIcon;selectedText=binding.bodyText;break;
        }
        // selectedText is assigned whenever selectedIcon is, so checking only the icon also
        // protects the text call.
        if(selectedIcon != null){
            // One primary color tints the icon and colors the text, and the green oval background
            // marks the selected icon.
            int color = getContext().getColor(R.color.colorPrimary);
            selectedIcon.setImageTintList(ColorStateList.valueOf(color));
            selectedIcon.setBackgroundResource(R.drawable.bg_oval_green);
            selectedText.setTextColor(color);
        }

    }

    /**
     * A click on any view other than the three icons keeps the stored privacy but still runs
     * getFragmentManager().popBackStack().
     */
    public void onPrivacyClick(View view){
        MainActivity activity = (MainActivity)getActivity();
        // Views are matched against the three bound icons, and each stores the same 1 to 3 number
        // that onViewCreated reads back.
        if(view.equals(binding.firstIcon)){
            activity.getCameraSettings().setPrivacy(1);
        }else if(view.equals(binding.secondIcon)){
            activity.getCameraSettings().setPrivacy(2);
        }else if(view.equals(binding.thirdIcon)){
            activity.getCameraSettings().setPrivacy(3);
        }
        getFragmentManager().popBackStack();
    }

}
