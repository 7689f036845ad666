/*
 * Shows the "mine" page, whose single button leads to the OA screen when an OA user is signed in
 * and to the login screen otherwise.
 */
package com.ralneto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralneto.R;
import com.ralneto.activity.OAActivity;
import com.ralneto.utils.DasongardApp;
import com.ralneto.wang.taskasignment.LoginActivity;

public class MineFragment extends Fragment {
	private DasongardApp app;
	private Button oabtn;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		app = DasongardApp.getInstance();
		View rootView = inflater
				.inflate(R.layout.fragment_mine, container, false);
		oabtn = (Button) rootView.findViewById(R.id.oabtn);
		oabtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The user is checked on each click, not at creation, so signing in or out later
				// changes where the same button goes.
				if (DasongardApp.getOaUser() == null) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(getActivity(), OAActivity.class));
				}
			}
		});
		return rootView;
	}
}
