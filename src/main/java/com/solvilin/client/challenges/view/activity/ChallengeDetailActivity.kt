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
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.challenges.view.adapters.ActivateChallengesRowAdapter
import com.solvilin.client.challenges.viewmodel.ChallengeArticleViewModel
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.viewmodel.MyViewModelFactory

/**
 * A challenge (the one it is opened with: challengeInfo, or challengeId from a link): its row,
 * which leads to buying the challenge's package, and its articles.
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
        val challenge = intent.getSerializableExtra("challengeInfo") as BuyChallengesInfo?
            ?: BuyChallengesInfo(entryID = challengeId)
        val packageID = intent.getStringExtra("packageID") ?: ""
        intent.getStringExtra("apiMessage")?.let { MethodHelper.snackBarShortMessage(binding.root, it) }

        val articles = ArrayList<ArticleInfo>()
        val articlesAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}
            override fun getItemCount() = articles.size
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = articles[position].title
            }
        }
        val challengeAdapter = ActivateChallengesRowAdapter(this, arrayListOf(challenge)) {
            val intent = Intent(this, BuyPackageDetailActivity::class.java)
            intent.putExtra("packageID", packageID)
            intent.putExtra("siteID", it.siteId ?: "")
            intent.putExtra("screenType", "fromChallenges")
            intent.putExtra("challengeInfo", it)
            intent.putExtra("challengeId", it.entryID ?: challengeId)
            startActivity(intent)
        }
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLocations.adapter = ConcatAdapter(challengeAdapter, articlesAdapter)

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[ChallengeArticleViewModel::class.java]
        viewModel.onDataSourceLiveDataChallenge.observe(this) {
            articles.clear()
            articles.addAll(it)
            articlesAdapter.notifyDataSetChanged()
        }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it.message) }
        // The challenge's articles are the content entries whose slugs name one of its packages
        viewModel.getChallengeArticle(this, "", challenge.packageName ?: ArrayList())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
