/*
 * Shows the article list for three content modules behind a bottom navigation bar. A plain
 * RecyclerView is placed in the fragment container. A UI-less BlockFragment is added and does the
 * fetching. Each tab selection looks up that tab's module id string and asks the fragment to load
 * it, and the callback swaps in a new adapter. The game-day module loads first, without a tap.
 */
package com.solvilin.client.view.activity.block

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.databinding.ActivityBottomMenuTabsBinding
import com.solvilin.client.view.adapters.TwoLineViewHolder
import com.solvilin.client.view.fragment.block.BlockFragment

/**
 * The Block app's tab host: each tab is a content module (Game Day, Recovery, Coach) that the
 * headless BlockFragment loads; the articles it delivers are listed.
 */
class BlockTabsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBottomMenuTabsBinding
    private lateinit var blockFragment: BlockFragment
    /**
     * Created lazily on first use, which happens when onCreate adds it to the container; the
     * layout manager is set at creation.
     */
    private val list by lazy { RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomMenuTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.fragmentContainer.addView(list)
        blockFragment = BlockFragment.newInstance(getString(R.string.tabGame))
        // commitNow attaches the fragment at once, so it is already added when showModule calls it
        // a few lines later.
        supportFragmentManager.beginTransaction().add(blockFragment, BlockFragment.TAG).commitNow()
        // Maps each menu item id to the string resource holding its module id. getValue throws for
        // any id not listed, which matches exactly the three items added below.
        val modules = mapOf(
            R.id.nav_game to R.string.gameDayModuleId, R.id.nav_recovery to R.string.recoveryDayModuleId, R.id.nav_coach to R.string.coachModuleId
        )
        binding.bottomNavigation.menu.apply {
            add(0, R.id.nav_game, 0, R.string.tabGame)
            add(0, R.id.nav_recovery, 1, R.string.tabRecovery)
            add(0, R.id.nav_coach, 2, R.string.tabCoach)
        }
        // Returning true lets the bottom bar mark the tapped item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { showModule(getString(modules.getValue(it.itemId))); true }
        showModule(getString(R.string.gameDayModuleId))
    }

    /**
     * Each delivery replaces the adapter, and the callback's second argument is ignored.
     */
    private fun showModule(moduleID: String) = blockFragment.setUpCall(moduleID) { articles, _ ->
        list.adapter = ArticlesAdapter(articles)
    }

    private class ArticlesAdapter(private val items: ArrayList<BlockArticleInfo>) : RecyclerView.Adapter<TwoLineViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
        /**
         * The title field is read as Any and turned into text, falling back to "" when absent. The
         * second line shows the content type's name.
         */
        override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
            holder.bind(items[position].article.getField<Any>("title")?.toString() ?: "", items[position].article.contentType().name()) {}
        override fun getItemCount() = items.size
    }
}
