/*
 * Lets the user choose a location from three lists: their saved addresses (shown only when logged
 * in), places near the current position, and keyword search results. Every pick ends by posting a
 * LocationBean to mineAddressModel.choiceLatLng, which is shared at activity scope. startLocation
 * feeds two sources: LocationManager's LiveData fills the city label, and the UserRepository
 * location observer fills the address label and starts a nearby search whose results land in
 * neardyData. The city label also limits keyword searches. The fragment is the search listener
 * itself, so onPoiSearched swaps the search list in for the main content.
 */
package com.cyvilor.youpinapp.ui.subscription

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ChooseAddressAdapter
import com.cyvilor.youpinapp.adapter.NeardyAddressAdapter
import com.cyvilor.youpinapp.adapter.SearchAddressAdapter
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.databinding.ChooseFragmentAddressBinding
import com.cyvilor.youpinapp.databinding.ChooseMineAddressItemBinding
import com.cyvilor.youpinapp.ui.mine.DataEmptyCallBack
import com.cyvilor.youpinapp.ui.mine.address.MineAddressModel
import com.cyvilor.youpinapp.util.AMapHelper
import com.cyvilor.youpinapp.util.LocationManager
import com.zaaach.citypicker.CityPicker
import com.zaaach.citypicker.adapter.OnPickListener
import com.zaaach.citypicker.model.City
import com.zaaach.citypicker.model.HotCity
import com.zaaach.citypicker.model.LocatedCity
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import kotlinx.android.synthetic.main.choose_fragment_address.*

class ChooseAddressFragment : AbstractFragment<ChooseFragmentAddressBinding>(),
    PoiSearch.OnPoiSearchListener {

    // Obtained through activityViewModels, so choiceLatLng, choiceItem and mineAddressBean set
    // here are the same instances that other screens in this activity read.
    val mineAddressModel: MineAddressModel by activityViewModels()
    //当前定位
    private var location: AppLocation ? = null
    //选择的定位
    private var locationNew: AppLocation? = null
    //附近地址列表
    val neardyData = ObservableArrayList<Any>()
    //搜索地址列表
    val searchData = ObservableArrayList<Any>()

    override fun resId(): Int = R.layout.choose_fragment_address


    // Location is requested first, then the three lists are wired up. The location callbacks only
    // write to labels and to neardyData, which the adapter built in initNearbyRV already holds.
    override fun initVariables(savedInstanceState: Bundle?) {
        //开始定位
        startLocation()

        dataBinding.titleBar.fastTopBar
            .addLeftBackImageButton().setOnClickListener {
                // Finishes the whole host activity rather than popping this fragment.
                activity!!.finish()
            }
        //增加新地址
        dataBinding.tvTitleRight.setOnClickListener {
            // Cleared before navigating, so the next screen reads null from the shared model
            // instead of a previously chosen address.
            mineAddressModel.mineAddressBean = null
            findNavController().navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_fragment)
        }

        //初始化我的地址列表
        initMineRV()
        //初始化搜索地址列表
        initSearchRV()
        //初始化附近的地址列表
        initNearbyRV()

        //我的地址列表是否展示
        if (UserRepository.getInstance().isLogin()) {
            ll_mine_address.setVisibility(View.VISIBLE)
            // The empty-state callback does nothing. The rows come from
            // mineAddressModel.mMineAddressBean, which initMineRV handed to the adapter.
            mineAddressModel.getUserAddress(object : DataEmptyCallBack {
                override fun onEmpty(isEmpty: Boolean) {

                }
            })
        } else {
            ll_mine_address.setVisibility(View.GONE)
        }

        tv_reset_address.setOnClickListener {
            tv_address_definite.setText("正在定位...")
            // Each click starts a fresh location request and adds another observer. The result
            // updates only locationNew and the two labels; location and the nearby list are left
            // unchanged.
            val mAppLocationLiveData = LocationManager.newInstance().startLocation(this)
            mAppLocationLiveData.observe(this,
                Observer<AppLocation> {
                    locationNew = it
                    tv_address_definite.setText(it.poiName)
                    tv_address.setText(it.city)
                })
        }

        //确定选择更新方法
        tv_address_definite.setOnClickListener {

            // Priority is the manual relocation, then the initial location. When both are null the
            // click posts nothing.
            if (locationNew != null) {
                val choiceLatLng = mineAddressModel.choiceLatLng
                choiceLatLng.postValue(
                    LocationBean(
                        locationNew?.latitude!!,
                        locationNew?.longitude!!,
                        locationNew?.poiName!!
                    )
                )
            } else if (location != null) {
                val choiceLatLng = mineAddressModel.choiceLatLng
                choiceLatLng.postValue(
                    LocationBean(
                        location?.latitude!!,
                        location?.longitude!!,
                        location?.poiName!!
                    )
                )
            }
        }

        //键盘搜索
        tvSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search runs only for the IME search action. Empty text skips the search and
                // restores the main content. The current city label is passed as the search scope,
                // and the results arrive in this fragment's onPoiSearched.
                hideKeyboard(tvSearch)
                if (tvSearch.text.toString().isNotEmpty()) {
                    AMapHelper.get()
                        .searchKeyWord(activity!!, tvSearch.text.toString(), tv_address.text.toString(), this)
                } else {
                    rv_search_Address.setVisibility(View.GONE)
                    ll_content.setVisibility(View.VISIBLE)
                }
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        //清空搜索
        tvSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the text hides stale results. Typing never triggers a search by itself;
                // only the keyboard search action does.
                if (tvSearch.text.toString().isEmpty()) {
                    rv_search_Address.setVisibility(View.GONE)
                    ll_content.setVisibility(View.VISIBLE)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        //选择地址
        ll_address.setOnClickListener {

            // The hot-city list is rebuilt on every click, and its values are passed to the picker
            // exactly as written.
            val hostCities = ArrayList<HotCity>()
            hostCities.add(HotCity("北京", "北京", "101010100"))
            hostCities.add(HotCity("上海", "上海", "101020100"))
            hostCities.add(HotCity("广州", "广东", "101280101"))
            hostCities.add(HotCity("深圳", "广东", "101280601"))
            hostCities.add(HotCity("杭州", "浙江", "101210101"))

            // The located city is built from the current label text, with empty strings for its
            // other two fields.
            CityPicker.from(activity)
                .enableAnimation(true)
                .setLocatedCity(LocatedCity(tv_address.text.toString(), "", ""))
                .setHotCities(hostCities)
                .setOnPickListener(object : OnPickListener {
                    override fun onPick(position: Int, data: City?) {
                        // A pick changes only the city label. It scopes later keyword searches but
                        // does not relocate, and it does not touch location or the nearby list.
                        tv_address.setText(data?.name)
                    }

                    override fun onLocate() {

                    }

                    override fun onCancel() {
                    }

                })
                .show()
        }

    }

    private fun initMineRV() {
        val adapter = MultiTypeListAdapter(mineAddressModel.mMineAddressBean)
        // Renders one saved address. A tap posts both the whole bean and its coordinates.
        val adapterIv = object : ChooseAddressAdapter(mineAddressModel.mMineAddressBean) {

            override fun render(holder: RecyclerViewHolder, position: Int) {
                val bean: MineAddressBean = list[position] as MineAddressBean
                val binding: ChooseMineAddressItemBinding =
                    DataBindingUtil.findBinding<ChooseMineAddressItemBinding>(holder.itemView)!!

                // Province and address are joined with no separator, so "A" + "B" shows as "AB".
                binding.tvAddress.text = bean.provinces.plus(bean.address)
                binding.tvInfo.text =
                    bean.user_name.plus("    ").plus(bean.mobile)

                binding.root.setOnClickListener {
                    //点击赋值
                    mineAddressModel.choiceItem.postValue(bean)
                    val choiceLatLng = mineAddressModel.choiceLatLng
                    choiceLatLng.postValue(
                        LocationBean(
                            bean.lat!!.toDouble(),
                            bean.lng!!.toDouble(),
                            bean.label_address + bean.address
                        )
                    )
                }
            }
        }
        // The adapter map is keyed by item class, so every MineAddressBean row is drawn by the
        // renderer above.
        adapter.adapterMap.put(MineAddressBean::class.java, adapterIv)
        dataBinding.rvMyAddress.adapter = adapter
        dataBinding.rvMyAddress.layoutManager = LinearLayoutManager(context)
        dataBinding.rvMyAddress.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        dataBinding.rvMyAddress.setNestedScrollingEnabled(false)
    }


    // Built the same way as the other two lists: a class-keyed adapter, a vertical
    // LinearLayoutManager, dividers and nested scrolling switched off.
    private fun initSearchRV() {
        val adapter = MultiTypeListAdapter(searchData)
        val adapterIv = object : SearchAddressAdapter(searchData) {
            override fun render(holder: RecyclerViewHolder, position: Int) {
                // A search row shows the title and area name. Tapping it posts the title as the
                // location name.
                val item = list[position] as PoiItem
                holder.findViewById<TextView>(R.id.tv_address).text = item.title
                holder.findViewById<TextView>(R.id.tv_area).text = item.adName
                holder.itemView.setOnClickListener {
                    val choiceLatLng = mineAddressModel.choiceLatLng
                    choiceLatLng.postValue(
                        LocationBean(
                            item.latLonPoint.latitude,
                            item.latLonPoint.longitude,
                            item.title
                        )
                    )
                }
            }
        }
        adapter.adapterMap.put(PoiItem::class.java, adapterIv)
        dataBinding.rvSearchAddress.adapter = adapter
        dataBinding.rvSearchAddress.layoutManager = LinearLayoutManager(context)
        dataBinding.rvSearchAddress.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        dataBinding.rvSearchAddress.setNestedScrollingEnabled(false)

    }

    private fun initNearbyRV() {
        val adapter = MultiTypeListAdapter(neardyData)
        val adapterIv = object : NeardyAddressAdapter(neardyData) {
            override fun render(holder: RecyclerViewHolder, position: Int) {
                val item = list[position] as PoiItem
                // A nearby row shows only the snippet, and that snippet is also the name posted on
                // selection.
                holder.findViewById<TextView>(R.id.tv_address).text = item.snippet
                holder.itemView.setOnClickListener {
                    val choiceLatLng = mineAddressModel.choiceLatLng
                    choiceLatLng.postValue(
                        LocationBean(
                            item.latLonPoint.latitude,
                            item.latLonPoint.longitude,
                            item.snippet
                        )
                    )
                }
            }
        }
        // This uses the same PoiItem key as the search list, but each list has its own
        // MultiTypeListAdapter, so the two renderers never collide.
        adapter.adapterMap.put(PoiItem::class.java, adapterIv)
        dataBinding.rvNearbyAddress.adapter = adapter
        dataBinding.rvNearbyAddress.layoutManager = LinearLayoutManager(context)
        dataBinding.rvNearbyAddress.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        dataBinding.rvNearbyAddress.setNestedScrollingEnabled(false)
    }

    private fun startLocation() {
        //获取城市定位
        val mAppLocationLiveData = LocationManager.newInstance().startLocation(this)
        // The city LiveData sets the label on every emission, so a later emission overwrites a
        // city the user picked by hand.
        mAppLocationLiveData.observe(this,
            Observer<AppLocation> {
                tv_address.text = it.city
            })
        //获取客户定位
        UserRepository.getInstance().observerLocation(viewLifecycleOwner,
            observer = Observer<AppLocation?> { aMapLication ->
                tv_address_definite.text = aMapLication!!.poiName.toString()
                // Kept as the confirm fallback. Every emission of the user location starts a new
                // nearby search around its coordinates.
                location = aMapLication
                //搜索附近
                AMapHelper.get()
                    .searchNearby(
                        aMapLication.latitude,
                        aMapLication.longitude,
                        object : PoiSearch.OnPoiSearchListener {
                            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

                            }

                            override fun onPoiSearched(p0: PoiResult?, p1: Int) {
                                // A failure code or a null result leaves the current nearby list
                                // as it is.
                                if (p1 != AMapException.CODE_AMAP_SUCCESS || p0 == null) return
                                // A non-empty result replaces the list.
                                if (p0.pois.size > 0){
                                    neardyData.clear()
                                }
                                // With zero POIs nothing is cleared and addAll adds nothing, so
                                // the earlier places stay shown.
                                neardyData.addAll(p0.pois)
                            }
                        })
            })
    }

    //搜索地址回调
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
    }

    // Handles keyword results requested from the search action. A failed search keeps the previous
    // results and the current visibility. A successful one always replaces the list: zero POIs
    // still shows an empty search list and hides the main content.
    override fun onPoiSearched(p0: PoiResult?, p1: Int) {
        if (p1 != AMapException.CODE_AMAP_SUCCESS || p0 == null) return
        searchData.clear()
        searchData.addAll(p0.pois)
        rv_search_Address.setVisibility(View.VISIBLE)
        ll_content.setVisibility(View.GONE)
    }

    //关闭键盘
    fun hideKeyboard(view: View) {
        // Uses the view's window token with flags 0 to dismiss the soft keyboard after a search
        // action.
        val imm =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }
}
