package com.cyretor.nearby;

import com.app.activity.BaseFragment;

/**
 * The nearby tab of the home page; its content is not part of this build.
 */
public class NearbyTabFragment extends BaseFragment {
}
