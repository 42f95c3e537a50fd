/*
 * Shows one web entry's link in a WebView with JavaScript on, and on attach tells MainActivity its
 * section number from the arguments. The CategoryDto is kept in a field rather than in the
 * arguments bundle, so onCreateView needs an instance made by newInstance. The same factory stores
 * the section number that onAttach reads back.
 */
package com.example.livedemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.livedemo.models.CategoryDto;

/**
 * Shows a web entry's page. Links open in the same view, so Back can walk its history.
 */
public class WebVIewFragment extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Public so outside code, such as the tests, can read the view and its back history.
	 */
	public WebView mWebView;
	private CategoryDto categoryDto;

	public static WebVIewFragment newInstance(int sectionNumber, CategoryDto dto) {
		WebVIewFragment fragment = new WebVIewFragment();
		Bundle args = new Bundle();
		fragment.categoryDto = dto;
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mWebView = new WebView(getActivity());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(categoryDto.getCustomWebViewDto().getWebLink());
		return mWebView;
	}

	@Override
	public void onAttach(Activity activity) {
		// newInstance set the arguments before the fragment was added, so the section number is
		// already there.
		super.onAttach(activity);
		((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
	}
}
