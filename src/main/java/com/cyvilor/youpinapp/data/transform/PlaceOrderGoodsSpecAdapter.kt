/*
 * Gson type adapter that reads a JSON value into a list of GoodsSpec and never writes one. read
 * looks at the next token: a string or JSON null gives null, an array goes through readArray,
 * which calls readObject once per element, and any other token is skipped and gives an empty list.
 * readObject copies known snake_case keys onto GoodsSpec fields.
 */
package com.cyvilor.youpinapp.data.transform

import com.cyvilor.youpinapp.data.dto.GoodsSpec
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class PlaceOrderGoodsSpecAdapter : TypeAdapter<List<GoodsSpec>>() {

    /**
     * Callers must tell null (string, JSON null or IOException) apart from an empty list
     * (unexpected token type).
     */
    override fun read(`in`: JsonReader): List<GoodsSpec>? {
        try {
            when (`in`.peek()) {
                JsonToken.STRING -> {
                    // The string is consumed so the reader sits past this value before null is
                    // returned.
                    `in`.nextString()
                    return null
                }
                JsonToken.NULL -> {
                    `in`.nextNull()
                    return null
                }
                JsonToken.BEGIN_ARRAY -> {
                    return readArray(`in`)
                }
                else -> {
                    // skipValue consumes the whole value, nested contents included, so the
                    // enclosing parse can continue.
                    `in`.skipValue()
                    return ArrayList()
                }
            }
        } catch (e: IOException) {
            // An IOException partway through an array discards the elements already read and
            // yields null.
            return null
        }

    }

    private fun readArray(`in`: JsonReader): ArrayList<GoodsSpec> {
        val list = ArrayList<GoodsSpec>()
        `in`.beginArray()
        while (`in`.hasNext()) {
            val obj = readObject(`in`)
            list.add(obj)
        }
        `in`.endArray()
        return list
    }

    private fun readObject(`in`: JsonReader): GoodsSpec {
        `in`.beginObject()
        val spec = GoodsSpec()
        while (`in`.hasNext()) {
            val fieldName = `in`.nextName()

            // Keys missing from the JSON leave GoodsSpec's defaults in place. Unlisted keys are
            // skipped. sellout_status and stock are read as ints and the rest as strings.
            when (fieldName) {
                "spec_price" -> spec.specPrice = `in`.nextString()
                "vip_price" -> spec.vipPrice = `in`.nextString()
                "packing_charges" -> spec.packingCharges = `in`.nextString()
                "specification_name" -> spec.specificationName = `in`.nextString()
                "sellout_status" -> spec.selloutStatus = `in`.nextInt()
                "id" -> spec.id = `in`.nextString()
                "gid" -> spec.gid = `in`.nextString()
                "type" -> spec.type = `in`.nextString()
                "price" -> spec.price = `in`.nextString()
                "stock" -> spec.stock = `in`.nextInt()
                "cur_price" -> spec.curPrice = `in`.nextString()
                "line_price" -> spec.linePrice = `in`.nextString()
                "change_price" -> spec.changePrice = `in`.nextString()
                "goods_unit" -> spec.goodsUnit = `in`.nextString()
                "pack_fee" -> spec.packFee = `in`.nextString()
                "serving" -> spec.serving = `in`.nextString()
                "origin_price" -> spec.originPrice = `in`.nextString()
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return spec
    }

    override fun write(out: JsonWriter, value: List<GoodsSpec>?) {
        // Serialization always throws, so this adapter suits deserialization only.
        throw IllegalArgumentException("not support json serializable")
    }

}
