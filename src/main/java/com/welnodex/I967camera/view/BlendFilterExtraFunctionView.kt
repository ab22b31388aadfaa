/*
 * Overlay panel for blend-type filters that turns its seek bars, rotate and mirror buttons and
 * template switch into calls on a FilterConfig. A Delegate supplies the current FilterType,
 * FilterConfig and GLSurfaceView; each control reads them fresh when used and passes them to the
 * config, which updates the GL view. showFilterPanel sets which controls are visible for the type,
 * syncs the seek bars from the stored AdjustConfig and animates the panel in. Rotation and mirror
 * state live in this view's fields and are resent in full on every change.
 */
package com.welnodex.I967camera.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.welnodex.I967camera.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.IndicatorStayLayout
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender
import org.wysaid.view.ImageGLSurfaceView

import unnamed.AdjustConfig
import unnamed.ErrorLogger
import unnamed.FilterConfig
import unnamed.FilterType
import unnamed.AnimationUtils
import unnamed.R_Ids

import galdevio.camera.com.commonlib.view.AssetFontTextView

class BlendFilterExtraFunctionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {
    /**
     * Kotlin's % keeps the dividend's sign, so the value stays in -270..270. Right from 270 gives
     * 360 % 360 = 0; left from 0 gives -90, and three more left presses give -180, -270, then -360
     * % 360 = 0.
     */
    var curDegree = 0
    /**
     * Both scale factors stay at +1 or -1. The horizontal-mirror button negates only curScaleY,
     * and the vertical-mirror button negates only curScaleX.
     */
    var curScaleX = 1f
    var curScaleY = 1f

    /**
     * 回调delegate
     */
    private var delegate: Delegate? = null

    /**
     * Must be set before the controls act. The apply methods do nothing while it is null, and the
     * template switch's !! then throws, which its catch logs.
     */
    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    /**
     * Seek progress 0..100 is multiplied by 10, so progress 35 sends strength 350 to the config.
     * Any error from the config is logged, not rethrown.
     */
    fun applyStrength(progress: Int) {
        try {
            if (delegate != null) {
                val config = delegate!!.getFilterConfig()
                val glSurfaceView = delegate!!.getGlView()
                val type = delegate!!.getFilterType()
                config.setStrength(progress * 10, type, glSurfaceView)
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Progress 0..100 is scaled to 0..1, so 35 gives 0.35. The value is applied only for
     * ImageGLSurfaceView or CameraGLSurfaceViewWithFrameRender; any other GLSurfaceView is left
     * unchanged.
     */
    fun applyIntensity(progress: Int) {
        try {
            if (delegate != null) {
                val config = delegate!!.getFilterConfig()
                val glSurfaceView = delegate!!.getGlView()
                val type = delegate!!.getFilterType()
                if (glSurfaceView is ImageGLSurfaceView) {
                    config.setFilterValue(progress / 100.0f, type, glSurfaceView)
                } else if (glSurfaceView is CameraGLSurfaceViewWithFrameRender) {
                    config.setFilterValue(progress / 100.0f, type, glSurfaceView)
                }
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Sends the accumulated rotation and both scale signs together, so each button press reapplies
     * the full transform rather than a single step.
     */
    fun applyTransform() {
        try {
            if (delegate != null) {
                val config = delegate!!.getFilterConfig()
                val glSurfaceView = delegate!!.getGlView()
                val type = delegate!!.getFilterType()
                config.setTransform(curDegree, curScaleX, curScaleY, type, glSurfaceView)
            }
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * attachToRoot true adds the inflated children directly to this layout, which is why the
     * findViewById calls that follow can find them.
     */
    fun inflateLayout(layoutId: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(layoutId, this, true)
        findViewById<View>(R_Ids.rotateRightButton).setOnClickListener { v ->
            //旋转,每次+90度
            curDegree += 90
            curDegree %= 360
            applyTransform()
        }
        findViewById<View>(R_Ids.rotateLeftButton).setOnClickListener { v ->
            //旋转,每次-90度
            curDegree -= 90
            curDegree %= 360
            applyTransform()
        }
        findViewById<View>(R_Ids.mirrorHorizontalButton).setOnClickListener { v ->
            //水平镜像
            curScaleX *= 1
            curScaleY *= -1
            applyTransform()
        }
        findViewById<View>(R_Ids.mirrorVerticalButton).setOnClickListener { v ->
            //垂直镜像
            curScaleX *= -1
            curScaleY *= 1
            applyTransform()
        }
        findViewById<View>(R_Ids.closeButton).setOnClickListener { AnimationUtils.hideView(this) }
        // Both bars run from 0 to 100, matching the ×10 strength scaling and the /100 intensity
        // scaling in the apply methods.
        findViewById<IndicatorSeekBar>(R_Ids.strengthSeekBar).max = 100f
        findViewById<IndicatorSeekBar>(R_Ids.strengthSeekBar).min = 0f
        // Only onSeeking reacts. It passes the progress value to the filter.
        findViewById<IndicatorSeekBar>(R_Ids.strengthSeekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onSeeking(p: SeekParams) { applyStrength(p.progress) }
        })
        findViewById<IndicatorSeekBar>(R_Ids.intensitySeekBar).max = 100f
        findViewById<IndicatorSeekBar>(R_Ids.intensitySeekBar).min = 0f
        findViewById<IndicatorSeekBar>(R_Ids.intensitySeekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onSeeking(p: SeekParams) { applyIntensity(p.progress) }
        })

        //修改遮罩滤镜
        findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setOnClickListener { tv ->
            try {
                //换模板,或者换颜色
                val config: FilterConfig = delegate!!.getFilterConfig()
                // For the five template types, the config moves to its next template and the
                // button shows the new name. For any type, the full config string is then
                // reapplied to a supported GL view.
                val glSurfaceView: GLSurfaceView = delegate!!.getGlView()
                val type: FilterType = delegate!!.getFilterType()
                if (type == FilterType.MASKILTER) {
                    config.nextMask()
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getMaskName())
                } else if (type == FilterType.VIGNETTE) {
                    config.nextVignette()
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getVignetteName())
                } else if (type == FilterType.LightLeak) {
                    config.nextLightLeak()
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getLightLeakName())
                } else if (type == FilterType.ColorBlend) {
                    config.nextColorBlend()
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getColorBlendName())
                } else if (type == FilterType.Gradient) {
                    config.nextGradient()
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getGradientName())
                }
                if (glSurfaceView is ImageGLSurfaceView) {
                    glSurfaceView.setFilterWithConfig(config.getConfigString())
                } else if (glSurfaceView is CameraGLSurfaceViewWithFrameRender) {
                    glSurfaceView.setFilterWithConfig(config.getConfigString())
                }
            } catch (e: Throwable) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Reverses applyStrength's ×10 scaling, so strength 350 puts the bar at 35.
     */
    private fun syncFirstSeekBar(adjustConfig: AdjustConfig) {
        findViewById<IndicatorSeekBar>(R_Ids.strengthSeekBar).setProgress((adjustConfig.strength / 10).toFloat())
    }

    /**
     * Reverses applyIntensity's /100 scaling, so value 0.35 puts the bar at 35.
     */
    private fun syncSecondSeekBar(adjustConfig: AdjustConfig) {
        findViewById<IndicatorSeekBar>(R_Ids.intensitySeekBar).setProgress(adjustConfig.value * 100)
    }

    /**
     * Sets the title, then shows controls by type. LightLeak, Gradient, MASKILTER and VIGNETTE
     * show both bars; Grain shows only the intensity bar. ColorBlend shows only the strength bar,
     * with the intensity bar INVISIBLE so its space is kept, and all other types hide both.
     */
    fun showFilterPanel(filterGroupName: String) {
        //显示组
        findViewById<AssetFontTextView>(R_Ids.titleTextView).text = filterGroupName
        try {
            //根据滤镜来显示
            if (delegate != null) {
                val config: FilterConfig = delegate!!.getFilterConfig()
                val type: FilterType = delegate!!.getFilterType()
                val adjustConfig = config.getAdjustConfig(type)
                if (type == FilterType.LightLeak || type == FilterType.Gradient || type == FilterType.MASKILTER || type == FilterType.VIGNETTE) {
                    //显示全部seekBar,可以修改遮罩
                    findViewById<IndicatorStayLayout>(R_Ids.strengthSeekBarLayout).setVisibility(VISIBLE)
                    findViewById<LinearLayout>(R_Ids.intensitySeekBarLayout).setVisibility(VISIBLE)
                } else if (type == FilterType.Grain) {
                    findViewById<IndicatorStayLayout>(R_Ids.strengthSeekBarLayout).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R_Ids.intensitySeekBarLayout).setVisibility(VISIBLE)
                } else if (type == FilterType.ColorBlend) {
                    //只显示第一个seekBar
                    findViewById<IndicatorStayLayout>(R_Ids.strengthSeekBarLayout).setVisibility(VISIBLE)
                    findViewById<LinearLayout>(R_Ids.intensitySeekBarLayout).setVisibility(INVISIBLE)
                } else {
                    //隐藏全部
                    findViewById<IndicatorStayLayout>(R_Ids.strengthSeekBarLayout).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R_Ids.intensitySeekBarLayout).setVisibility(View.GONE)
                }
                //0.1秒后同步seekBar进度
                findViewById<IndicatorSeekBar>(R_Ids.strengthSeekBar).postDelayed({ syncFirstSeekBar(adjustConfig) }, 100)
                findViewById<IndicatorSeekBar>(R_Ids.intensitySeekBar).postDelayed({ syncSecondSeekBar(adjustConfig) }, 100)
                // The template button is made visible first, then hidden again for types that have
                // no template name.
                findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).visibility = VISIBLE
                if (type == FilterType.MASKILTER) {
                    //更新文件名称:
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getMaskName())
                } else if (type == FilterType.VIGNETTE) {
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getVignetteName())
                } else if (type == FilterType.LightLeak) {
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getLightLeakName())
                } else if (type == FilterType.ColorBlend) {
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getColorBlendName())
                } else if (type == FilterType.Gradient) {
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).setText(config.getGradientName())
                } else {
                    findViewById<AssetFontTextView>(R_Ids.switchTemplateButton).visibility = View.GONE
                }
            }
        } catch (e: Throwable) {
            // Failures are logged, and the panel is still animated in after the catch, even when
            // no delegate is set.
            ErrorLogger.log(e)
        }
        //展示面板:
        AnimationUtils.showView(this)
    }

    /**
     * Read on every control action, so the delegate's current type, config and GL view are used
     * rather than values cached here.
     */
    interface Delegate {
        fun getFilterType(): FilterType
        fun getFilterConfig(): FilterConfig
        fun getGlView(): GLSurfaceView
    }

    /**
     * Runs after the property initializers above, so the fields exist when inflateLayout wires the
     * listeners.
     */
    init {
        inflateLayout(R.layout.view_blendfilter_extrasetting)
    }
}
