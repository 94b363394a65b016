/*
 * Builds a leaderboard entry in code rather than from XML. The children are a round, stroked
 * avatar loaded with Glide, a rank image pinned to the top, a one-line name under the avatar and a
 * one-line pass label under the name. The init block reads the XML attributes into the fields
 * before initViews runs, because initViews reads size, strokeColor, rankDrawable and the texts.
 * The views are stacked by constraint on the ids iv_head_img and tv_rank_name. The public setters
 * update both the field and the child view after construction.
 */
package com.garrilix.answer.mvvm.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.garrilix.answer.R
import androidx.core.content.ContextCompat
import unnamed.dpToPx

class FirstThreeView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The XML inflation constructor; defStyleAttr is 0. There is no Context-only constructor, so
     * code must pass attrs, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * init assigns this from getString without a check, so an absent attribute leaves it null
     * rather than this default.
     */
    private var name: String? = "名字"

    private var passNum: String? = "第几关"

    private var headImg: String? = ""

    @Dimension
    private var size: Float = 44f

    /**
     * This is replaced in init by the rankImg attribute, which becomes null when that attribute is
     * absent.
     */
    private var rankDrawable: Drawable? = ContextCompat.getDrawable(context, R.mipmap.setup_close)

    private var strokeColor: ColorStateList? = null

    private var headImgView: ShapeableImageView? = null

    private var nameView: TextView? = null

    private var passView: TextView? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FirstThreeView)
        name = typedArray.getString(R.styleable.FirstThreeView_name)
        passNum = typedArray.getString(R.styleable.FirstThreeView_passNum)
        headImg = typedArray.getString(R.styleable.FirstThreeView_headImg)
        strokeColor = typedArray.getColorStateList(R.styleable.FirstThreeView_strokeColor)
        rankDrawable = typedArray.getDrawable(R.styleable.FirstThreeView_rankImg)
        // getDimension returns the attribute in pixels; the fallback is 44 dp in pixels too.
        size = typedArray.getDimension(R.styleable.FirstThreeView_size, 44.dpToPx().toFloat())
        // Recycled before initViews; all values are copied into fields first.
        typedArray.recycle()
        initViews()
    }

    private fun initViews() {
        headImgView = ShapeableImageView(context).apply {
            id = R.id.iv_head_img
            strokeColor = this@FirstThreeView.strokeColor
            setPadding(1.dpToPx(), 1.dpToPx(), 1.dpToPx(), 1.dpToPx())
            strokeWidth = 2.dpToPx().toFloat()
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, size / 2)
                .build()
        }
        // The avatar is size by size and centred horizontally. Its 15 dp top margin leaves space
        // for the rank image, which is pinned to the parent's top.
        val headImgParams = LayoutParams(size.toInt(), size.toInt()).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            topMargin = 15.dpToPx()
        }
        addView(headImgView, headImgParams)
        Glide.with(context).load(headImg).into(headImgView!!)

        val rankImgView = ImageView(context).apply {
            setImageDrawable(rankDrawable)
        }
        val rankImgParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
        }
        // Added after the avatar, so it is drawn over it where the two overlap.
        addView(rankImgView, rankImgParams)

        nameView = TextView(context).apply {
            maxWidth = 90.dpToPx()
            id = R.id.tv_rank_name
            text = name
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(context.getColor(R.color.color_BEA87A))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        val nameParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            // This relies on the id set on the avatar above; without that id the name would not
            // sit below it.
            topToBottom = R.id.iv_head_img
            topMargin = 9.dpToPx()
        }
        addView(nameView, nameParams)
        // This view has no id, and nothing is constrained below it.
        passView = TextView(context).apply {
            maxWidth = 80.dpToPx()
            text = passNum
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(context.getColor(R.color.color_896433))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }
        val passParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            topToBottom = R.id.tv_rank_name
            topMargin = 3.dpToPx()
        }
        addView(passView, passParams)
    }

    fun setHeadImg(url: String) {
        headImg = url
        // headImgView is created during construction, so it is non-null here.
        Glide.with(context).load(headImg).into(headImgView!!)
    }

    fun setName(name: String) {
        this.name = name
        nameView?.text = name
    }

    fun setPass(pass: String) {
        passNum = pass
        // Unlike setName, this parses the text as HTML, so markup in pass is rendered as styled
        // text.
        passView?.text = Html.fromHtml(passNum)
    }
}
