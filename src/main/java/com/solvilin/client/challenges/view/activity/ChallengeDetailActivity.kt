/*
 * Shows one challenge as a row, followed by its articles, in a single list. onCreate reads the
 * challenge and package ids from the intent, joins two adapters in a ConcatAdapter and observes
 * the article view model. A coroutine then fetches every challenge entry off the main thread and
 * keeps the one with this id. It adds that entry as the row and asks the view model for articles
 * by the entry's linked ids and tags. Tapping the row opens the package detail screen with the
 * package id, which the entry may fill in after launch.
 */
package com.solvilin.client.challenges.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.R
import com.solvilin.client.challenges.view.adapters.ActivateChallengesRowAdapter
import com.solvilin.client.challenges.viewmodel.ChallengeArticleViewModel
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.createClient
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.viewmodel.MyViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A challenge (the content entry that challengeInfo or challengeId, from a link or a package,
 * names): its row, which leads to buying the challenge's package, and its articles.
 */
class ChallengeDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationsScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.challengesDetailTitle)
        setSupportActionBar(binding.toolbar)

        val challengeId = intent.getStringExtra("challengeId") ?: ""
        // The serialized challengeInfo's entryID wins; challengeId is used when challengeInfo is
        // absent or has no entryID, and an empty string when both are missing.
        val id = (intent.getSerializableExtra("challengeInfo") as BuyChallengesInfo?)?.entryID ?: challengeId
        // A var because the fetch below fills it from the entry when no packageID extra was given;
        // the click lambda reads it at tap time, so it sees that update.
        var packageID = intent.getStringExtra("packageID") ?: ""
        intent.getStringExtra("apiMessage")?.let { MethodHelper.snackBarShortMessage(binding.root, it) }

        val articles = ArrayList<ArticleInfo>()
        // One-line rows showing each article's title; the observer below refills the articles list
        // this adapter reads.
        val articlesAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}
            override fun getItemCount() = articles.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = articles[position].title
            }
        }
        val challenges = ArrayList<BuyChallengesInfo>()
        // Opens the package detail screen for the tapped challenge, passing the site id ("" when
        // null) and the entry id, falling back to the intent's challengeId.
        val challengeAdapter = ActivateChallengesRowAdapter(this, challenges) {
            val intent = Intent(this, BuyPackageDetailActivity::class.java)
            intent.putExtra("packageID", packageID)
            intent.putExtra("siteID", it.siteId ?: "")
            intent.putExtra("screenType", "fromChallenges")
            intent.putExtra("challengeInfo", it)
            intent.putExtra("challengeId", it.entryID ?: challengeId)
            startActivity(intent)
        }
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)
        // The challenge row comes first, then the articles, in one scrolling list.
        binding.recyclerViewLocations.adapter = ConcatAdapter(challengeAdapter, articlesAdapter)

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[ChallengeArticleViewModel::class.java]
        viewModel.onDataSourceLiveDataChallenge.observe(this) {
            // Each emission is the full article set, so the list is replaced and fully redrawn.
            articles.clear()
            articles.addAll(it)
            articlesAdapter.notifyDataSetChanged()
        }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it.message) }
        // The challenge names its packages, site and articles; its tags pick the articles shown
        lifecycleScope.launch {
            val entry = withContext(Dispatchers.IO) {
                // Every challenge is fetched and filtered here; a failing fetch becomes an empty
                // list, so the screen stays without a row instead of crashing.
                runCatching { createClient(this@ChallengeDetailActivity).fetchAll(ContentfulType.Challenges.value) }.getOrDefault(emptyList())
            }.firstOrNull { it.id() == id } ?: return@launch
            // packageName is read as a list of strings; a missing field or a value that isn't a
            // list gives null.
            challenges.add(BuyChallengesInfo(id, entry.getField<Any?>("packageName") as? ArrayList<String>, entry.getField<String?>("siteId")))
            // An explicit packageID extra is kept; the entry's packageID only fills an empty one.
            packageID = packageID.ifEmpty { entry.getField<String?>("packageID").orEmpty() }
            challengeAdapter.notifyDataSetChanged()
            // Only links resolved as CDAEntry count; other values are dropped, and with none left
            // the joined id string is empty.
            val linked = (entry.getField<Any?>("articles") as? List<*>).orEmpty().filterIsInstance<CDAEntry>()
            viewModel.getChallengeArticle(this@ChallengeDetailActivity, linked.joinToString(",") { it.id() },
                entry.getField<Any?>("tags") as? ArrayList<String> ?: ArrayList())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; the event still goes on to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
