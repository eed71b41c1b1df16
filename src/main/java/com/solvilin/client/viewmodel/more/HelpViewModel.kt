/*
 * Loads the help FAQ from the repository, turns each entry into a collapsible accordion block and
 * wraps them all in one self-contained HTML page that has embedded fonts, icons, theme colours and
 * a toggle script. The page, a loading flag and any error info go out through read-only LiveData
 * that the screen observes. getFaq is the single entry point. The loading flag is set true before
 * the request and set false again on every exit path, including the exception handler. The
 * HelpActivity passed in is used only after the response arrives, to read assets, drawables and
 * colours.
 */
package com.solvilin.client.viewmodel.more

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.HelpActivity
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class HelpViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "HelpViewModel"
    }

    /**
     * Holds the finished page. It is set only when the request succeeds, the body is non-null,
     * success is true and data is non-null. In any other case it keeps its previous value.
     */
    private val faqData = MutableLiveData<String>()
    val finalHtmlFaqData: LiveData<String> get() = faqData;
    /**
     * Loading flag, always written with postValue. It is cleared at the end of the coroutine, in
     * the exception handler, or right away when the device is offline.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val faqViewLoading: LiveData<Boolean>
        get() = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val faqMessageError: LiveData<NetworkResponseErrorInfo>
        get() = _onMessageError
    /**
     * Created once from the Application, so it does not hold the Activity that is later passed to
     * getFaq.
     */
    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)
    /**
     * Catches anything thrown inside the coroutine launched by getFaq, such as a failed call or
     * the null check in autoFixBrokenAttributesAndTags. It turns the exception text into error
     * info. It also clears the loading flag here, because the line that normally clears it is
     * never reached.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val error =
                    getNetworkErrorInfo(message = exception.toString())
                _onMessageError.value = error
                _isViewLoading.postValue(false)
            }
        }

    /**
     * Checks connectivity before launching anything. When offline, no coroutine starts and only
     * the no-internet error is emitted. A successful response with a null body, or with success
     * true but null data, emits nothing except the loading flag set back to false.
     */
    fun getFaq(helpActivity: HelpActivity) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getFaq(true)
                if (response.isSuccessful) {
                    val apiResponse = response.body()
                    if (apiResponse != null) {
                        // Comparing with true means a null success value takes the error branch,
                        // just as false does.
                        if (apiResponse.success == true) {
                            val dataCategoryList: ArrayList<FaqInfo>? = apiResponse.data
                            dataCategoryList?.let {
                                val combinedHtml = StringBuilder()
                                // The index becomes the accordion's data-id, so the first entry
                                // gets section0, the second section1, and so on.
                                dataCategoryList.forEachIndexed { index, faqCategoryData ->
                                    val htmlContent: String? = faqCategoryData.faqContent
                                    val htmlTitle: String? = faqCategoryData.faqLabel
                                    // Each entry is repaired before it is placed in the page. An
                                    // unterminated quote or tag would otherwise swallow the
                                    // accordion markup that follows it.
                                    val fixedHtml: String = autoFixBrokenAttributesAndTags(htmlContent)
                                    combinedHtml.append(createAccordion(fixedHtml, htmlTitle, index))
                                }
                                // All accordions are built first. The page is then assembled once,
                                // so the combined string is wrapped in a single head, style block
                                // and script.
                                val htmlWithJsAndCss = createHtmlWithAccordionPanel(helpActivity, combinedHtml.toString())
                                faqData.value = htmlWithJsAndCss
                            }
                        }
                        else {
                            // A null errorCode becomes 0. A null message becomes the text "null"
                            // through toString.
                            val error = getNetworkErrorInfo(code = apiResponse.errorCode ?: 0, message = apiResponse.message.toString())
                            _onMessageError.value = error
                        }
                    }
                }
                else {
                    // If errorBody is null, the string template turns it into the text "null".
                    val error = getNetworkErrorInfo(errorBody = "${response.errorBody()?.string()}")
                    _onMessageError.value = error
                }
                // Reached after the success branch or the HTTP-error branch, but not when an
                // exception is thrown.
                _isViewLoading.postValue(false)
            }
        } else {
            val error = getNetworkErrorInfo(isInternet = false)
            _onMessageError.value = error
            _isViewLoading.postValue(false)
        }
    }

    // Closes a quote or tag that is still open at the end of the HTML fragment.
    private fun autoFixBrokenAttributesAndTags(html: String?): String {
        val builder = StringBuilder()
        var inTag = false
        var inQuote = false
        var currentQuoteChar: Char? = null

        // A null input throws at this line. Inside getFaq that exception is delivered to
        // exceptionHandler.
        for (char in html!!) {
            // A '<' always starts a tag, even inside a quote. A '>' ends the tag only when no
            // quote is open, so a '>' inside an attribute value is kept as text.
            if (char == '<') {
                inTag = true
            } else if (char == '>' && !inQuote) {
                inTag = false
            }

            // Quotes are tracked only inside tags, so apostrophes in body text are ignored. The
            // opening quote character is remembered, and only that same character closes it, so a
            // ' inside a "..." value stays part of the value.
            if (inTag && (char == '"' || char == '\'')) {
                inQuote = if (!inQuote) {
                    currentQuoteChar = char
                    true
                } else {
                    if (char == currentQuoteChar) false else inQuote
                }
            }
            builder.append(char)
        }

        // The quote is closed before the tag. For example, <a href="x becomes <a href="x"> and not
        // <a href="x>".
        if (inQuote && currentQuoteChar != null) {
            builder.append(currentQuoteChar)
        }

        if (inTag) {
            builder.append(">")
        }
        return builder.toString()
    }

    /**
     * Title and content are inserted without escaping. The class names here must match the
     * selectors in the page's CSS and script. Each block starts collapsed, with a down arrow and
     * aria-expanded false, which matches the panel's CSS max-height of 0.
     */
    private fun createAccordion(htmlContent: String?, htmlTitle: String?, index: Int): String {
        return """
        <div class="accordionPanel">
            <div class="accordion" data-id="section$index" aria-expanded="false">
                <span class="span">$htmlTitle</span>
                <span class="arrow-icon down"></span>
            </div>
            <div class="panel">
                <div class="inner-content">
                    $htmlContent
                </div>
            </div>
        </div>
    """.trimIndent()
    }

    private fun createHtmlWithAccordionPanel(context: Activity, accordionHTML: String): String {
        // Fonts and icons are embedded as base64 data URLs, so the page loads without any file
        // access.
        val semiboldFontPath = MethodHelper.getFontFilePathFromAssets(context, "fonts/averta_semibold.otf")
        val regularFontPath = MethodHelper.getFontFilePathFromAssets(context, "fonts/averta_regular.otf")
        // When encoding fails the result is an empty string. The font-family chosen below then
        // falls back to sans-serif, while the @font-face rule still exists with empty data.
        val base64SemiBoldFont = MethodHelper.encodeFontToBase64(semiboldFontPath) ?: ""
        val base64RegularFont = MethodHelper.encodeFontToBase64(regularFontPath) ?: ""
        val base64ExpandIcon = MethodHelper.base64ImageFromVectorDrawable(context, R.drawable.ic_expand_more_black_24dp) ?: ""
        val base64CollapseIcon = MethodHelper.base64ImageFromVectorDrawable(context, R.drawable.ic_expand_less_black_24dp) ?: ""
        // Only the body and accordion rules use these variables. The panel and span rules name the
        // embedded families directly, so they get no sans-serif fallback from here.
        val fontFamilySemiBold: String = (if (base64SemiBoldFont.isNotEmpty()) "averta_semibold" else "sans-serif")
        val fontFamilyRegular: String = (if (base64RegularFont.isNotEmpty()) "averta_regular" else "sans-serif")
        // The Day values come from getDarkModeColor and feed the prefers-color-scheme: dark block.
        // The Night values come from getLightModeColor and feed the light block. Each is converted
        // with toHexColor where it is used.
        val colorBgColor1Day = MethodHelper.getDarkModeColor(context, R.color.bgColor1)
        val colorText21Day = MethodHelper.getDarkModeColor(context, R.color.grey80)
        val colorSettingBorder2Day = MethodHelper.getDarkModeColor(context, R.color.grey40)
        val colorBgColor1Night = MethodHelper.getLightModeColor(context, R.color.bgColor1)
        val colorText21Night = MethodHelper.getLightModeColor(context, R.color.grey80)
        val colorSettingBorder2Night = MethodHelper.getLightModeColor(context, R.color.grey40)
        // In the script, a click checks for the open class. Opening sets maxHeight to the panel's
        // scrollHeight so the CSS transition runs from 0 to the content height. It also swaps the
        // down class for up, which changes the icon, and sets aria-expanded to true. Closing sets
        // maxHeight back to null so the stylesheet's max-height of 0 applies again, and reverses
        // the class and aria changes.
        return """
        <!DOCTYPE html>
        <html lang="en">
        <head>
            <meta charset="UTF-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
            @font-face {
              font-family: 'averta_semibold';
              src: url(data:font/truetype;charset=utf-8;base64,$base64SemiBoldFont) format('truetype');
            }
            @font-face {
              font-family: 'averta_regular';
              src: url(data:font/truetype;charset=utf-8;base64,$base64RegularFont) format('truetype');
            }
            body {
              font-family: $fontFamilyRegular;
              font-size: 14px;
              margin: 0;
              padding-left: 24px;
              padding-right: 24px;
              word-wrap: break-word;
              overflow-wrap: break-word;
              width: 100%;
              box-sizing: border-box;
              -webkit-tap-highlight-color: transparent;
            }
            .accordion {
              padding: 16px 0;
              margin: 4px 0;
              cursor: pointer;
              width: 100%;
              text-align: left;
              outline: none;
              display: flex;
              outline: none;
              border: none;
              justify-content: space-between;
              align-items: center;
              transition: 0.4s;
              font-family:$fontFamilySemiBold;
              font-size: 14px;
              background: transparent;
              display: flex;
              align-items: center;
              justify-content: space-between;
            }
            .accordion * {
              max-width: 100%;
              box-sizing: border-box;
              word-wrap: break-word;
              overflow-wrap: break-word;
              word-break: break-word;
              white-space: normal;
            }
            .panel {
              max-height: 0;
              overflow: hidden;
              padding:0px;
              transition: max-height 0.3s ease-out;
              font-family:averta_regular;
              font-size: 14px;
              background: transparent;
            }
            .panel * {
              max-width: 100%;
              word-wrap: break-word;
              overflow-wrap: break-word;
              word-break: break-word;
              white-space: normal;
            }
            .panel.open {
              padding-top: 8px;
            }
            .span {
              font-family:averta_semibold;
              font-size: 14px;
              flex-grow: 1;
              flex-shrink: 1;
              min-width: 0;
            }
            .arrow-icon {
             width: 24px;
             height: 24px;
             margin-left: 10px;
             transition: transform 0.3s ease;
             background-size: contain;
             background-repeat: no-repeat;
             display: block;
             object-fit: contain;
             font-size: 14px;
             flex-shrink: 0;
            }
            .arrow-icon.down {
             background-image: url('data:image/png;base64,$base64ExpandIcon');
            }
            .arrow-icon.up {
             background-image: url('data:image/png;base64,$base64CollapseIcon');
            }
            @media (prefers-color-scheme: dark) {
              body {
                background-color: ${MethodHelper.toHexColor(colorBgColor1Day)};
              }
              .accordion {
                color: ${MethodHelper.toHexColor(colorText21Day)};
              }
              .panel {
                color: ${MethodHelper.toHexColor(colorText21Day)};
              }
              .panel.open {
                border-top: 1px solid ${MethodHelper.toHexColor(colorSettingBorder2Day)};
              }
              .span {
                color: ${MethodHelper.toHexColor(colorText21Day)};
              }
            }
            @media (prefers-color-scheme: light) {
              body {
              background-color: ${MethodHelper.toHexColor(colorBgColor1Night)};
              }
              .accordion {
                color: ${MethodHelper.toHexColor(colorText21Night)};
              }
              .panel {
                color: ${MethodHelper.toHexColor(colorText21Night)};
              }
              .panel.open {
                border-top: 1px solid ${MethodHelper.toHexColor(colorSettingBorder2Night)};
              }
              .span {
                color: ${MethodHelper.toHexColor(colorText21Night)};
              }
            }
          </style>
        </head>
        <body>
            $accordionHTML
            <script>
                document.addEventListener("DOMContentLoaded", function () {
                const accordionPanel = document.getElementsByClassName("accordionPanel");
                for (let i = 0; i < accordionPanel.length; i++) {
                    const accordion = accordionPanel[i];
                    const button = accordion.querySelector(".accordion");
                    const panel = accordion.querySelector(".panel");
                    const arrow = accordion.querySelector(".arrow-icon");
                    // Toggle on click
                    button.addEventListener("click", function () {
                    const isExpanded = panel.classList.contains("open");
                    if (!isExpanded) {
                        panel.style.maxHeight = panel.scrollHeight + "px";
                        panel.classList.add("open");
                        arrow.classList.remove("down");
                        arrow.classList.add("up");
                        button.setAttribute("aria-expanded", "true");
                    } else {
                        button.setAttribute("aria-expanded", "false");
                        panel.classList.remove("open");
                        arrow.classList.add("down");
                        arrow.classList.remove("up");
                        panel.style.maxHeight = null;
                    }
                });
            }
        });
        </script>
        </body>
        </html>
    """.trimIndent()
    }
}
