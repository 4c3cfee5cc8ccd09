package rennotix.android.gns

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class QuestionsPagerAdapter(fragmentManager : FragmentManager, val questions: List<AppQuestion>): FragmentStatePagerAdapter(fragmentManager)
{
    override fun getItem(position: Int): Fragment
    {
        println("QuestionsPagerAdapter ${questions[position]}")
        return QuestionPageFragment.newInstance(questions[position]);
    }

    override fun getCount() = questions.size

    /**
     * The saved fragment states are dropped, so after restore the pages are rebuilt from questions
     * through getItem. With no pages and no held states there is nothing to save.
     */
    override fun saveState(): Parcelable?
    {
        val bundle = super.saveState() as Bundle? ?: return null
        bundle.putParcelableArray("states", null)
        return bundle
    }

    /**
     * Every notifyDataSetChanged discards and recreates all pages.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
