/*
 * Runs the address screens in three modes, picked by an int extra: choose an address from the
 * list, add one, or edit one. Each companion function starts this activity for a result and passes
 * its mode value as both the extra and the request code. initVariables reads the mode and, for add
 * or edit, sends the nav host to the add/edit fragment. It then watches the activity-scoped view
 * model and returns the chosen or saved address in the result intent before finishing.
 */
package com.cyvilor.youpinapp.ui.mine.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.databinding.MineActivityAddressBinding
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineAddressActivity : AbstractActivity<MineActivityAddressBinding>() {
    /**
     * Activity-scoped model whose LiveData fields drive the result this activity returns.
     */
    private val mineAddressModel: MineAddressModel by viewModels()

    companion object {

        fun openAddressList(activity: Activity) {
            val intent = Intent(activity, MineAddressActivity::class.java)
            // The mode value is also the request code, so the caller's onActivityResult can tell
            // the modes apart by requestCode.
            intent.putExtra("addressopen", 256)
            activity.startActivityForResult(intent, 256)
        }

        /**
         * 添加地址
         */
        fun openAddressAdd(activity: Activity) {
            val intent = Intent(activity, MineAddressActivity::class.java)
            intent.putExtra("addressopen", 257)
            activity.startActivityForResult(intent, 257)
        }

        /**
         * 编辑地址
         */
        fun openAddressEdit(activity: Activity, mineAddressBean: MineAddressBean) {
            val intent = Intent(activity, MineAddressActivity::class.java)
            intent.putExtra("addressopen", 258)
            intent.putExtra("address", mineAddressBean)
            activity.startActivityForResult(intent, 258)
        }
    }

    override fun resId(): Int = R.layout.mine_activity_address

    override fun initVariables(savedInstanceState: Bundle?) {
        // With no extra the mode is -1, so no branch runs and no result is set.
        when (intent.getIntExtra("addressopen", -1)) {
            256 -> {
                //选择地址并返回
                mineAddressModel.choiceItem.observe(this, Observer {
                    // The launching intent is reused as the result, so it also still carries the
                    // "addressopen" extra.
                    intent.putExtra("address", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
            }
            257 -> {
                //添加地址
                findNavController(R.id.nav_host)
                    .navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_pop_fragment)

                mineAddressModel.addEditSuccess.observe(this, Observer {
                    // addEditSuccess only signals that saving finished; the address returned is
                    // read from addEditBean.
                    intent.putExtra("address", mineAddressModel.addEditBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
            }
            258 -> {
                //编辑地址
                val mineAddressBean = intent.getSerializableExtra("address") as MineAddressBean?
                mineAddressModel.mineAddressBean = mineAddressBean
                findNavController(R.id.nav_host)
                    .navigate(R.id.action_mine_address_fragment_to_mine_add_edit_address_pop_fragment)

                mineAddressModel.addEditSuccess.observe(this, Observer {
                    intent.putExtra("address", mineAddressModel.addEditBean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })
            }
        }
    }
}
