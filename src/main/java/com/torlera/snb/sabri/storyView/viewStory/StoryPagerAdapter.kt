package com.torlera.snb.sabri.storyView.viewStory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torlera.snb.mvvm.entities.StoryItemsEntity

class StoryPagerAdapter(
    fm: FragmentManager, val storyData : List<StoryItemsEntity>   ) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {

        // Each page gets its index and reports to its parent, the StoryParent, when advancing to the
        // next story.
        return  ViewStoryFragment(storyData[position],position)
    }

    override fun getCount(): Int {
        return storyData.size
    }
}
