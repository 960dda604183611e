package com.mitavik.cookie.project_login.fragment;

import androidx.fragment.app.Fragment;

/**
 * 历史轨迹页：FragmentContainerActivity 只创建它，回放由轨迹页的 "flag_path" 模式显示
 */
public class PathFragment extends Fragment {
}
