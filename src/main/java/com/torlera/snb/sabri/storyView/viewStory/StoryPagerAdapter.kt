package com.torlera.snb.sabri.storyView.viewStory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.sabri.storyView.storyViewInterface.ViewToNextStory

class StoryPagerAdapter(
    fm: FragmentManager, val storyParent : ViewToNextStory  ,val storyData : List<StoryItemsEntity>   ) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {

        // Each page gets its index so it can report back to storyParent when advancing to the next
        // story.
        return  ViewStoryFragment(storyData[position],position)
    }

    override fun getCount(): Int {
        return storyData.size
    }
}
