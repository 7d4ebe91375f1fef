/*
 * Shows the addresses passed in, lets the user pick one or delete any, and reports both back
 * through the activity result. open (or start, which only forwards to it) packs the list, the
 * count of leading deliverable entries and the shop id into the intent, and initVariables unpacks
 * them into addressList, which AddressAdapter draws. A delete tap remembers the item in deleting
 * and asks the model. The deleteSuccess observer then removes that item, lowers the deliverable
 * count when needed and records its id. A pick returns the item with every id deleted so far, and
 * back returns only the ids.
 */
package com.cyvilor.youpinapp.ui.order.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.AddressAdapter
import com.cyvilor.youpinapp.data.dto.AvailableItem
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Choosing the delivery address at checkout: the shop's deliverable addresses first, then (after
 * a blank separator item) the ones out of its range. Tapping a deliverable address returns it as
 * "data"; deleted addresses are returned as "ids".
 */
class AddressListActivity : AbstractActivity<ViewDataBinding>() {

    companion object {
        private const val KEY_ADDRESS = "address"
        private const val KEY_AVAILABLE_COUNT = "available_count"
        private const val KEY_SHOP_ID = "shopId"

        fun open(activity: Activity, requestCode: Int, address: ArrayList<AvailableItem>, availableCount: Int, shopId: String) {
            val intent = Intent(activity, AddressListActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_ADDRESS, address)
            intent.putExtra(KEY_AVAILABLE_COUNT, availableCount)
            intent.putExtra(KEY_SHOP_ID, shopId)
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(activity: Activity, requestCode: Int, address: ArrayList<AvailableItem>, availableCount: Int, shopId: String) =
            open(activity, requestCode, address, availableCount, shopId)
    }

    private val model by viewModels<AddressListModel>()

    private val addressList = ObservableArrayList<AvailableItem>()

    /**
     * Ids deleted during this visit, in deletion order; sent back as "ids" both with a pick and on
     * back.
     */
    private val deletedIds = arrayListOf<String>()

    /**
     * The address whose delete request is pending. deleteSuccess acts only on it and then clears
     * it, so a success with nothing pending is ignored.
     */
    private var deleting: AvailableItem? = null

    override fun resId(): Int = R.layout.order_activity_address_list

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing extra leaves the list empty.
        intent.getParcelableArrayListExtra<AvailableItem>(KEY_ADDRESS)?.let { addressList.addAll(it) }
        val availableCount = intent.getIntExtra(KEY_AVAILABLE_COUNT, 0)

        val adapter = AddressAdapter(addressList) {
            // The adapter is told how many leading rows are deliverable, and the observer below
            // keeps this count in step with deletions.
            it.availableCount = availableCount
            it.onSelect { item, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra("data", item).putStringArrayListExtra("ids", deletedIds))
                finish()
            }
            it.onDeleteClick = { item, _ ->
                deleting = item
                model.deleteAddress(item.id.toString())
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        model.deleteSuccess.observe(this, Observer {
            val item = deleting ?: return@Observer
            deleting = null
            val index = addressList.indexOf(item)
            // An item no longer in the list is skipped without recording its id.
            if (index < 0) return@Observer
            deletedIds.add(item.id.toString())
            // Only a deliverable row lowers the count, so the separator stays right after the last
            // deliverable address.
            if (index < adapter.availableCount) adapter.availableCount -= 1
            addressList.removeAt(index)
            // With no address left out of range the separator row goes too.
            if (addressList.size == adapter.availableCount + 1 && addressList[adapter.availableCount].id.isNullOrEmpty()) {
                // Example: availableCount 2 and list [A, B, separator, C]. Deleting C leaves size
                // 3 = 2 + 1 with an empty id at index 2, so the separator goes and [A, B] is left.
                addressList.removeAt(adapter.availableCount)
            }
        })
    }

    override fun onBackPressed() {
        // With nothing deleted no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (deletedIds.isNotEmpty()) {
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("ids", deletedIds))
        }
        super.onBackPressed()
    }
}
