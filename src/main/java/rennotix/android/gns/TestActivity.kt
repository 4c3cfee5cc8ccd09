/*
 * Runs a quiz screen: onCreate reads a TestState and keys from the intent, fills appQuestions
 * through one of the setUp methods, then builds a strip of numbered buttons and a ViewPager of
 * question pages from that same list. The pages call back through QuestionFragmentInterfacer, and
 * each callback moves the pager, swaps which strip button is enlarged and centred, and keeps
 * lastTag equal to the highlighted index. Finishing fills mistakesQuestions and shows a result
 * panel whose buttons restart the run, retry the mistakes, review the answers or leave. Unless
 * full access is purchased, a sticky banner and an interstitial ad are loaded, and the
 * interstitial is shown at the ninth answer.
 */
package rennotix.android.gns

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

import kotlin.math.roundToInt

import rennotix.android.gns.databinding.ActivityTestBinding

/**
 * Serves as the QuestionFragmentInterfacer for its pages; a setUp method must run before
 * createBottomHorizonalView and setViewPager, because both read appQuestions.
 */
class TestActivity: AppCompatActivity(), QuestionFragmentInterfacer{

    private lateinit var binding: ActivityTestBinding
    /**
     * Mode of the current run: onCreate uses it to choose the setUp path and testEndInit to choose
     * the result text, and it becomes START_AGAIN or WORK_ON_MISTAKES when a rerun starts.
     */
    var testState: TestState? = null
    /**
     * List shared by the pager adapter and the button strip: index i is page i and also the button
     * tagged i.
     */
    var appQuestions: MutableList<AppQuestion> = mutableListOf()
    /**
     * Index of the enlarged strip button; every navigation path shrinks the button at lastTag
     * before overwriting this value.
     */
    var lastTag = 0

    var categoryKey : String? = null

    var sectionKey: String? = null

    /**
     * Filled by testEndInit with the items graded wrong, and handed to TestStorage when the
     * mistakes button is pressed.
     */
    var mistakesQuestions: MutableList<AppQuestion> = mutableListOf()

    /**
     * Plain Question list that each setUp method keeps in the same order as appQuestions.
     */
    var originalClearQuestions: List<Question>? = null

    /**
     * Exam pass limit: testEndInit fails an exam only when the mistakes exceed it, so 0 or 1 wrong
     * answers pass and 2 fail.
     */
    var maxErrors = 1
    /**
     * Counts ANSWER clicks for the whole life of the activity and is not reset by reruns, so the
     * check for exactly 9 can be true only once.
     */
    var questionsAnswerCount: Int = 0

    private var interstitialAd: InterstitialAd? = null
    private var bannerAd: BannerAdView? = null
    private var interstitialAdLoader: InterstitialAdLoader? = null
    override fun onDestroy() {
        super.onDestroy()
        testState = null
        categoryKey = null
        originalClearQuestions = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTestBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Ads are set up only without full access; this first banner is sized from the screen
        // width, because adView has no width yet.
        if (!Storage.isFullAccessPurchased(this)){
            bannerAd = loadBannerAd(getAdSize())
            // loadInterstitialAd does nothing while interstitialAdLoader is null, so only the call
            // made after the loader is built below sends a request.
            loadInterstitialAd()

            // After the first layout the banner is loaded again with the measured adView width;
            // the listener removes itself, so this reload happens once.
            binding.adView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.adView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        bannerAd = loadBannerAd(getAdSize())
                    }
                }
            )

            // The loader only stores a loaded ad in interstitialAd for showAd to use later; a
            // failed load leaves that field as it was.
            interstitialAdLoader = InterstitialAdLoader(this).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        this@TestActivity.interstitialAd = interstitialAd
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {}
                })
            }
            loadInterstitialAd()
        }

        // The intent must carry TEST_STATE; if the value is missing, this cast throws.
        testState = intent?.extras?.get("TEST_STATE") as TestState
        when(testState){
            TestState.TEST_CATEGORY -> {
                val categoryKey = intent.getStringExtra("CATEGORY_KEY")
                if(categoryKey != null){
                    // A CATEGORY_KEY that matches no category leaves appQuestions empty, which
                    // gives a test with no pages.
                    Storage.categories.find {
                        it.key == categoryKey
                    }?.let {
                        setUpTest(it.questions, categoryKey)
                    }
                }
            }
            TestState.TEST_CHUNK ->{
                val categoryKey = intent.getStringExtra("CATEGORY_KEY")
                if(categoryKey != null){
                    Storage.categories.find {
                        it.key == categoryKey
                    }?.let {
                        intent.extras?.let {bundle ->
                            val chunkIndex = bundle.getInt("CHUNK_INDEX")
                            // The category's questions are split into blocks of 20 and CHUNK_INDEX
                            // picks one block: 45 questions give blocks of 20, 20 and 5, so index
                            // 2 yields 5 questions, and an index of 3 or more throws.
                            setUpTest(it.questions.chunked(20)[chunkIndex], categoryKey)
                        }
                    }
                }
            }
            // An exam draws 10 random questions and a marathon 50, both from the pool of the
            // section.
            TestState.EXAM -> setUpExamMarathon(10)
            TestState.MARATHON -> setUpExamMarathon(50)
            TestState.FAVOURITES -> {
                val sectionKeyFav = intent.getStringExtra("SECTION_KEY")
                if(sectionKeyFav != null) {
                    sectionKey = sectionKeyFav
                    setUpFavourites(sectionKeyFav)
                }
            }
            // Both rerun modes take their list from TestStorage rather than from Storage.
            TestState.START_AGAIN -> setUpStartAgain()
            TestState.WORK_ON_MISTAKES -> setUpWorksOnMistakes()
            else -> {}
        }
        createBottomHorizonalView()
        setViewPager()
        // QUESTION_NUMBER reads as 0 when it is absent, so any extras open the pager at that page;
        // the scroll is posted 50 ms later because scrollTo needs measured widths.
        if(intent.extras != null){
            val questionNumber = intent.extras!!.getInt("QUESTION_NUMBER")
            lastTag = questionNumber
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(questionNumber, false)
            changeViewInHorizontalScroll(questionNumber, 110)
            Handler().postDelayed({
                scrollTo(questionNumber)
            }, 50)
        } else {
            // Without extras the first button is enlarged.
            changeViewInHorizontalScroll(0, 110)
        }
        // All four result-panel buttons share one listener, which dispatches on the view id.
        findViewById<Button>(R.id.startAgainButton).setOnClickListener(listener)
        findViewById<Button>(R.id.workOnMistakeButton).setOnClickListener(listener)
        findViewById<Button>(R.id.showAnswersButton).setOnClickListener(listener)
        findViewById<Button>(R.id.ExitButton).setOnClickListener(listener)
    }

    /**
     * Wraps each question together with the value returned by Storage.getMixedQuestion and the
     * given category key, and stores the plain list in originalClearQuestions at the same indexes.
     */
    fun setUpTest(questions: List<Question>, categoryKey: String?) {
        val result = mutableListOf<AppQuestion>()
        for(item in questions){
            result.add(AppQuestion(item, Storage.getMixedQuestion(item, baseContext), categoryKey = categoryKey))
        }
        originalClearQuestions = questions
        appQuestions = result
        this.categoryKey = categoryKey
    }

    /**
     * Pools every question from each category whose first section key equals SECTION_KEY, then
     * keeps testSize of them at random; a pool smaller than testSize is kept whole, in shuffled
     * order. Without SECTION_KEY the pool is empty. Unlike setUpTest, both question slots hold the
     * same unmixed question, and each item keeps its own category key while the activity's
     * categoryKey is cleared.
     */
    fun setUpExamMarathon(testSize: Int) {
        val result = mutableListOf<AppQuestion>()
        val resultTest = mutableListOf<AppQuestion>()
        val resultOriginalTest = mutableListOf<Question>()

        val sectionKeyExtra = intent.getStringExtra("SECTION_KEY")
        if(sectionKeyExtra != null){
            sectionKey = sectionKeyExtra
            Storage.categories.filter { it.sections_keys[0] == sectionKeyExtra }.forEach {
                it.questions.forEach{question ->
                    result.add(AppQuestion(question, question, categoryKey = it.key))
                }
            }
        }

        // Shuffling the indexes instead of the items leaves result intact; with a pool of 30 and
        // testSize 10, ten distinct indexes are picked in random order.
        val indexes = result.indices.shuffled().take(testSize)
        indexes.forEach {
            resultTest.add(result[it])
            resultOriginalTest.add(result[it].originalQuestion)
        }
        categoryKey = null
        appQuestions = resultTest
        originalClearQuestions = resultOriginalTest.toList()
    }

    /**
     * Collects favourites category by category: the SharedPreferences file fav stores, under each
     * category key, a set of question ids. A null key searches every category. Ids that match no
     * question are skipped, and the order follows the categories first, then each set's iteration
     * order.
     */
    fun setUpFavourites(sectionKeyFav: String?) {
        val result = mutableListOf<AppQuestion>()
        val resultOriginalTest = mutableListOf<Question>()

        (sectionKeyFav?.let { key -> Storage.categories.filter { it.sections_keys.contains(key) } } ?: Storage.categories).forEach {category ->
            categoryKey = category.key
            // categoryKey is overwritten on every pass, so after the loop it holds the last
            // category's key, while each item keeps the key that was current when it was built.
            val categoryFav = Storage.categories.find { it.key == categoryKey }
            if(categoryFav != null){
                val sharedPreferences = getSharedPreferences("fav", Context.MODE_PRIVATE)
                val favSet = sharedPreferences.getStringSet(categoryFav.key, mutableSetOf())
                if (favSet != null) {
                    for (questionId in favSet) {
                        categoryFav.questions.find {
                            it.id == questionId
                        }?.let { question ->
                            resultOriginalTest.add(question)
                            result.add(AppQuestion(question, Storage.getMixedQuestion(question, baseContext), categoryKey = categoryKey))
                        }
                    }
                }
            }
        }
        appQuestions = result
        originalClearQuestions = resultOriginalTest.toList()
    }

    /**
     * Reuses the AppQuestion objects stored in TestStorage, clears their answer fields in place,
     * then rebuilds the strip and the pager with the first button highlighted. An exam run stays
     * EXAM so its pass rule still applies, and any other mode becomes START_AGAIN. If nothing is
     * stored, only categoryKey changes.
     */
    fun setUpStartAgain() {
        categoryKey = intent.getStringExtra("CATEGORY_KEY")
        TestStorage.START_AGAIN_QUESTIONS?.let {mistakesQuestions ->
            val originalQuestions = mutableListOf<Question>()
            // Every field is reset because the pages and the result read them: isCorrectAnswered
            // null means not graded, and allAnswered false lets isAllQuestionsAnswered set it
            // again.
            for(item in mistakesQuestions){
                item.isAnswered = false
                item.isCorrectAnswered = null
                item.userAnswers = null
                item.userChoice = null
                item.allAnswered = false
                originalQuestions.add(item.originalQuestion)
            }
            originalClearQuestions = originalQuestions

            appQuestions = mistakesQuestions.toMutableList()
            createBottomHorizonalView()
            setViewPager()
            lastTag = 0
            changeViewInHorizontalScroll(0, 110)
            scrollTo(lastTag)
            if(testState != TestState.EXAM) testState = TestState.START_AGAIN
        }
    }

    /**
     * Does the same reset and rebuild as setUpStartAgain, but over TestStorage.MISTAKES_QUESTIONS,
     * and always switches the mode to WORK_ON_MISTAKES.
     */
    fun setUpWorksOnMistakes() {
        categoryKey = intent.getStringExtra("CATEGORY_KEY")
        TestStorage.MISTAKES_QUESTIONS?.let {mistakesQuestions ->
            val originalQuestions = mutableListOf<Question>()
            for(item in mistakesQuestions){
                item.isAnswered = false
                item.isCorrectAnswered = null
                item.userAnswers = null
                item.userChoice = null
                item.allAnswered = false
                originalQuestions.add(item.originalQuestion)
            }
            originalClearQuestions = originalQuestions

            appQuestions = mistakesQuestions.toMutableList()
            createBottomHorizonalView()
            setViewPager()
            lastTag = 0
            changeViewInHorizontalScroll(0, 110)
            scrollTo(lastTag)
            testState = TestState.WORK_ON_MISTAKES
        }
    }
    /**
     * Discards the current pages and attaches a new QuestionsPagerAdapter over appQuestions, so it
     * must run after appQuestions is replaced; the listener keeps the strip in step with swipes.
     */
    fun setViewPager(){
        val pageView = findViewById<ViewPager>(R.id.viewPager)

        pageView.invalidate()
        pageView.removeAllViews()
        this.supportFragmentManager.fragments.clear()

        val adapter = QuestionsPagerAdapter(supportFragmentManager, appQuestions)
        adapter.notifyDataSetChanged()
        pageView.adapter = adapter
        pageView.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // When a swipe settles on a new page, that page's button is enlarged, the old one
                // is shrunk and the new one is centred; button clicks and the page callbacks do
                // the same work themselves.
                if(state == ViewPager.SCROLL_STATE_SETTLING){
                    if(lastTag != pageView.currentItem){
                        changeViewInHorizontalScroll(pageView.currentItem, 110)
                        changeViewInHorizontalScroll(
                            lastTag,
                            90
                        )
                        lastTag = pageView.currentItem
                        scrollTo(lastTag)
                    }
                }
            }
        })
    }

    /**
     * Sets allAnswered on every item once all of them are answered; it never clears the flag, and
     * an empty list has nothing to set.
     */
    fun isAllQuestionsAnswered(){
        val answeredQuestions = appQuestions.filter {
            it.isAnswered
        }
        if(answeredQuestions.size == appQuestions.size){
            appQuestions.forEach {
                it.allAnswered = true
            }
        }
    }
    /**
     * Returns the first unanswered index at or after the current one, wrapping to the start, or
     * returns the current index when nothing is left. The current item counts as answered during
     * the search: with answered flags [T,F,T,F] and current 3, nothing is found from 3 on and the
     * wrap finds 1. toMutableList copies only the list, so the flag is set on the shared item and
     * is put back before either return.
     */
    fun getNextQuestionNumber(questionNumber: Int): Int{
        val wasAnswered = appQuestions[questionNumber].isAnswered
        val testAppQuestions = appQuestions.toMutableList()
        testAppQuestions[questionNumber].isAnswered = true
        val result = getNextQuestionIndex(questionNumber, testAppQuestions)
        if (result != null) {
            testAppQuestions[questionNumber].isAnswered = wasAnswered
            return result
        }
        testAppQuestions[questionNumber].isAnswered = wasAnswered
        return questionNumber
    }
    // Ищем первый неотвеченный вопрос, начиная с текущего; если такого нет — с начала списка
    fun getNextQuestionIndex(questionNumber: Int, testAppQuestions: List<AppQuestion>): Int?{
        // For example, flags [T,F,T,T,F] and questionNumber 2 give the sublist [T,T,F], whose
        // first unanswered item is at offset 2, so 2 + 2 = 4 is returned.
        val firstHalf = testAppQuestions.subList(questionNumber, testAppQuestions.size).firstOrNull {
            !it.isAnswered
        }
        if(firstHalf != null) {
           val i = testAppQuestions.subList(questionNumber, testAppQuestions.size).indexOfFirst {
                it == firstHalf
            }
            return i + questionNumber
        } else {
            val secondHalf = testAppQuestions.firstOrNull {
                !it.isAnswered
            }
            if(secondHalf != null) {
                return  testAppQuestions.indexOfFirst {
                    it == secondHalf
                }
            }
            // null means every item is answered, and getNextQuestionNumber then stays on the
            // current index.
            return null
        }
    }
    /**
     * Resizes and recolours the strip button at position: size 110 marks the selected button and
     * any other value the normal one. At density 2, 55 dp becomes 110.5 px, so the selected button
     * is 78 px (110.5 / 1.4) and a normal one 69 px (110.5 / 1.6). A graded question keeps its
     * right or wrong colour whether or not it is selected; only ungraded ones change colour with
     * selection. Positions past the last button are ignored.
     */
    fun changeViewInHorizontalScroll(position: Int, size: Int){
        val linearLayoutView = findViewById<LinearLayout>(R.id.linearLayoutView)
        if (linearLayoutView.childCount > position){
            val view = linearLayoutView.getChildAt(position)
            if(view is Button){
                // When no density is available it falls back to 0, and the button size then works
                // out to 0 px.
                val scaleDp = baseContext?.resources?.displayMetrics?.density ?: 0f
                val valueDp = 55
                val valueDpPx = valueDp * scaleDp + 0.5F
                val btnScale = if(size == 110) 1.4 else 1.6
                val btnValue = (valueDpPx / btnScale).toInt()
                val params = LinearLayout.LayoutParams(btnValue, btnValue)
                params.setMargins(8, 8, 16, 8)
                view.layoutParams = params
                val correctAnswered = appQuestions[position].isCorrectAnswered
                if(correctAnswered != null){
                    if(correctAnswered){
                        view.setRoundedBackground(Color.parseColor("#5BB318"))
                        view.setTextColor(ContextCompat.getColor(this, R.color.white))
                    } else {
                        view.setRoundedBackground(Color.parseColor("#E64848"))
                        view.setTextColor(ContextCompat.getColor(this, R.color.white))
                    }

                } else {
                    if(size == 110) {
                        view.setRoundedBackground(Color.parseColor("#0D4C92"))
                        view.setTextColor(ContextCompat.getColor(this, R.color.white))
                    } else {
                        view.setRoundedBackground(Color.WHITE)
                        view.setTextColor(Color.BLACK)
                    }
                }
            }
        }
    }
    /**
     * Waits until the view's next layout change, when its height is known, and uses half the
     * height as the corner radius, so a square button becomes a circle. Each call adds its own
     * one-shot listener, which removes itself after firing, so the colour appears only once the
     * view is laid out again.
     */
    fun View.setRoundedBackground(color: Int){
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                removeOnLayoutChangeListener(this)
                background = GradientDrawable().apply {
                    cornerRadius = height / 2f
                    setColor(color)
                }
            }
        })
    }
    /**
     * Centres the button tagged i at x = left - (viewport - button) / 2. For example, viewport
     * 1080, button 69 and left 800 give 295. Does nothing if no button has that tag, as in an
     * empty test. It reads widths, so it only centres correctly after layout.
     */
    fun scrollTo(i: Int){
        val scrollView = findViewById<HorizontalScrollView>(R.id.horizontalScrollView)
        val chosenButton = scrollView.findViewWithTag<Button>(i) ?: return
        val width = scrollView.width
        val buttonWidth = chosenButton.width
        scrollView.smoothScrollTo(chosenButton.left - ((width - buttonWidth) / 2) , 0)
    }

    /**
     * Rebuilds the strip with one button per question, labelled from 1 and tagged with its 0-based
     * index; scrollTo and the click handler find buttons by that tag. Every button starts at the
     * normal size and colour, and callers enlarge the selected one afterwards. One LayoutParams
     * object is shared by all new buttons until changeViewInHorizontalScroll gives a button its
     * own.
     */
    fun createBottomHorizonalView() {
        val scrollView = findViewById<HorizontalScrollView>(R.id.horizontalScrollView)
        scrollView.isHorizontalScrollBarEnabled = false
        val scaleDp = baseContext?.resources?.displayMetrics?.density ?: 0f
        val valueDp = 55
        val valueDpPx = valueDp * scaleDp + 0.5F
        val btnScale = 1.6
        val btnValue = (valueDpPx / btnScale).toInt()
        val linearLayoutView = findViewById<LinearLayout>(R.id.linearLayoutView)
        val buttonLayoutParams = LinearLayout.LayoutParams(btnValue, btnValue)
        linearLayoutView.invalidate()
        linearLayoutView.removeAllViews()
        buttonLayoutParams.setMargins(8, 8, 16, 8)
        for (i in appQuestions.indices) {
            val button = Button(this)
            button.text = (i+1).toString()
            button.textSize = 14f
            button.isAllCaps = false
            button.setRoundedBackground(Color.WHITE)
            button.setTextColor(ContextCompat.getColor(this, R.color.black))
            button.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            button.layoutParams = buttonLayoutParams
            button.tag = i
            button.includeFontPadding = false;
            button.setPadding(0, 0, 0, 0)
            linearLayoutView.addView(button)
            button.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {

                    // The tag is the page index, so a click jumps straight to that page without
                    // animation; clicking the highlighted button only moves the pager.
                    val slide = v.tag as Int
                    findViewById<ViewPager>(R.id.viewPager).setCurrentItem(slide, false)

                    if(slide != lastTag){
                        changeViewInHorizontalScroll(slide, 110)
                        changeViewInHorizontalScroll(
                            lastTag,
                            90
                        )
                        lastTag = slide
                        scrollTo(lastTag)
                    }
                }
            })
        }
    }

    /**
     * Any answer not graded correct, null included, removes the question from Storage's completed
     * set.
     */
    fun checkCompleted(question: AppQuestion){
        if(question.isCorrectAnswered == true){
            application?.let {
                Storage.addToCompleted(question, it)
            }
        } else {
            application?.let {
                Storage.removeFromCompleted(question, it)
            }
        }
    }

    /**
     * Handles the result panel. The mistakes button acts only when the last finish found mistakes,
     * and it is dimmed otherwise. Start again reruns the current list. Show answers keeps the
     * answers and reopens the pages from the first. Exit goes back.
     */
    private val listener = View.OnClickListener{ view ->
        when(view.id){
            R.id.workOnMistakeButton -> {
                if(mistakesQuestions.size != 0){
                    TestStorage.MISTAKES_QUESTIONS = mistakesQuestions
                    setUpWorksOnMistakes()
                    findViewById<ConstraintLayout>(R.id.test_end_layout).visibility = ConstraintLayout.GONE
                }
            }
            R.id.startAgainButton ->{
                // Passes the live list, so setUpStartAgain clears the answers on these same
                // objects.
                TestStorage.START_AGAIN_QUESTIONS = appQuestions
                setUpStartAgain()
                findViewById<ConstraintLayout>(R.id.test_end_layout).visibility = ConstraintLayout.GONE
            }
            R.id.showAnswersButton -> {
                findViewById<ConstraintLayout>(R.id.test_end_layout).visibility = ConstraintLayout.GONE
                setViewPager()
                // The old highlight has to be shrunk before lastTag is reset to 0.
                changeViewInHorizontalScroll(lastTag, 90)
                lastTag = 0
                changeViewInHorizontalScroll(lastTag, 110)
                scrollTo(lastTag)
            }
            R.id.ExitButton -> {
                onBackPressed()
            }
        }
    }
    /**
     * Makes the adapter refresh its pages after an answer choice changes.
     */
    fun notifyViewPager(){
        findViewById<ViewPager>(R.id.viewPager).adapter?.notifyDataSetChanged()
    }
    /**
     * Handles the page's bottom button. ANSWER counts the answer, updates completion and, when
     * auto-scroll is on and the answer is right, jumps to the next unanswered question; otherwise
     * it stays on the page and highlights it again. NEXT jumps the same way without grading.
     * FINISH fills the result panel before showing it.
     */
    override fun clickOnBottomView(question: AppQuestion, buttonState: ButtonState){
        println("clickOnBottomView $buttonState")
        when(buttonState){
            ButtonState.ANSWER -> {
                questionsAnswerCount++
                if(!Storage.isFullAccessPurchased(this) && questionsAnswerCount == 9) {
                    showAd()
                }
                isAllQuestionsAnswered()
                checkCompleted(question)
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                applicationContext?.let {
                    Storage.addToFirstQuestions(it)
                }
                // The `and` operator evaluates both sides; the jump needs auto-scroll enabled and
                // a correct answer.
                if(Storage.getAutoScrollValue(this) and (question.isCorrectAnswered == true)){
                    // The page index is found by the original question, so if a question appears
                    // twice the first matching item is used.
                    val questionNumber = appQuestions.indexOfFirst {
                        it.originalQuestion == question.originalQuestion
                    }
                    if(questionNumber!= -1){
                        viewPager.setCurrentItem(getNextQuestionNumber(questionNumber), false)
                        changeViewInHorizontalScroll(viewPager.currentItem, 110)
                        changeViewInHorizontalScroll(
                            lastTag,
                            90
                        )
                        lastTag = viewPager.currentItem
                        scrollTo(lastTag)
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.currentItem, true)
                    changeViewInHorizontalScroll(viewPager.currentItem, 110)
                    scrollTo(lastTag)
                }
            }
            ButtonState.NEXT -> {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                val questionNumber = appQuestions.indexOfFirst {
                    it.originalQuestion == question.originalQuestion
                }

                if(questionNumber!= -1){
                    viewPager.setCurrentItem(getNextQuestionNumber(questionNumber), false)
                    changeViewInHorizontalScroll(viewPager.currentItem, 110)
                    changeViewInHorizontalScroll(
                        lastTag,
                        90
                    )
                    lastTag = viewPager.currentItem
                    scrollTo(lastTag)
                }
            }
            ButtonState.FINISH -> {
                testEndInit()
                findViewById<ConstraintLayout>(R.id.test_end_layout).visibility = ConstraintLayout.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Refreshes the pager, then stores the given object at the index of its original question, so
     * later lookups read the latest state.
     */
    override fun clickOnChoiceAnswer(question: AppQuestion) {
        notifyViewPager()
        val questionNumber = appQuestions.indexOfFirst {
            it.originalQuestion == question.originalQuestion
        }
        if(questionNumber!= -1){
            appQuestions[questionNumber] = question
        }
    }

    /**
     * Clears TestStorage, collects the items graded wrong (ungraded ones are left out) and dims
     * the mistakes button when there are none. It then writes a heading for the mode, followed by
     * appQuestions.size minus the mistakes over appQuestions.size. Only an exam changes the image:
     * more than maxErrors mistakes selects the failed icon.
     */
    fun testEndInit(){
        TestStorage.clearAll()
        mistakesQuestions.clear()
        val imageView = findViewById<ImageView>(R.id.imageViewTestEnd)
        val textView = findViewById<TextView>(R.id.resultTextView)
        textView.text = ""

        for(item in appQuestions){
            if(item.isCorrectAnswered == false) mistakesQuestions.add(item)
        }

        if(mistakesQuestions.size != 0){
            findViewById<Button>(R.id.workOnMistakeButton).alpha = 1.0f
        } else {
            findViewById<Button>(R.id.workOnMistakeButton).alpha = 0.5f
        }

        // getIdentifier returns 0 when no drawable has that name, and the image is set only for a
        // non-zero id.
        var imageId = resources?.getIdentifier("ic_test_end", "drawable", baseContext.packageName)

        if (testState != null) {
            when(testState){
                TestState.TEST_CATEGORY,
                TestState.TEST_CHUNK,
                TestState.START_AGAIN ->  textView.text = "Тест завершен\n"
                TestState.EXAM -> {
                    if(mistakesQuestions.size > maxErrors){
                        textView.text = "Экзамен не сдан\n"
                        imageId = resources?.getIdentifier("ic_exam_failed", "drawable", baseContext.packageName)
                    } else {
                        textView.text = "Экзамен сдан успешно\n"
                        imageId = resources?.getIdentifier("ic_exam_passed", "drawable", baseContext.packageName)
                    }
                }
                TestState.MARATHON -> textView.text = "Марафон завершен\n"
                TestState.FAVOURITES -> textView.text = "Избранное\n"
                TestState.WORK_ON_MISTAKES -> textView.text = "Работа над ошибками завершена\n"
                else ->{}
            }
            textView.text = textView.text.toString() + "Правильных ответов: ${appQuestions.size - mistakesQuestions.size}/${appQuestions.size}"
        }

        if(imageId != null && imageId != 0)imageView.setImageDrawable(resources.getDrawable(imageId, null))

        // Sizes come from the screen: 1080 px wide and 2340 px high give a 634 px image and 23 sp
        // text. At 1920 px high the quotient 19 is below 20, so the text is 20 sp and the image
        // (1080 - 128) / 2.5 = 380 px.
        val screenWidth = resources.displayMetrics.widthPixels
        var imageSize = (screenWidth - 128) / 1.5f
        val textSize = resources.displayMetrics.heightPixels / 100
        if(resources.displayMetrics.heightPixels / 100 < 20){
            textView.textSize = 20f
            imageSize = (screenWidth - 128) / 2.5f
        } else textView.textSize = textSize.toFloat()
        val layoutParams = imageView.layoutParams
        layoutParams.height = imageSize.toInt()
        imageView.layoutParams = layoutParams
    }

    /**
     * Converts the adView width to dp for a sticky banner; before layout that width is 0 and the
     * screen width is used instead, so 1080 px at density 2.75 rounds to 393 dp.
     */
    private fun getAdSize(): BannerAdSize {
        val width = binding.adView.width
        val finalWidth = if (width == 0) resources.displayMetrics.widthPixels else width

        val screenWidthDpReal = (finalWidth / resources.displayMetrics.density).roundToInt()

        return BannerAdSize.stickySize(this, screenWidthDpReal)
    }

    /**
     * Configures and loads the banner in binding.adView and returns that same view, so bannerAd
     * refers to it; a second call reloads the same view with the new size.
     */
    private fun loadBannerAd(adSize: BannerAdSize): BannerAdView {
        binding.adView.setAdSize(adSize)
        binding.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
        binding.adView.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                // Если активность уже уничтожена, объявление следует уничтожить
                if (this@TestActivity.isDestroyed) {
                    bannerAd?.destroy()
                }
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {}
            override fun onAdClicked() {}
            override fun onLeftApplication() {}
            override fun onReturnedToApplication() {}
            override fun onImpression(impressionData: ImpressionData?) {}
        })
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        return binding.adView
    }

    /**
     * Sends a request only when interstitialAdLoader exists; the result arrives in the load
     * listener set in onCreate.
     */
    private fun loadInterstitialAd() {
        val adRequestConfiguration = AdRequestConfiguration.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID").build()
        interstitialAdLoader?.loadAd(adRequestConfiguration)
    }
    /**
     * Shows the loaded interstitial, or does nothing if none has loaded yet. Whether the ad is
     * dismissed or fails to show, its listener is cleared, the reference is dropped and a new ad
     * is requested, so a later call to showAd can have one ready.
     */
    private fun showAd() {
        interstitialAd?.apply {
            setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {}

                override fun onAdFailedToShow(adError: AdError) {
                    // Вызывается, когда объявление не удалось показать. Удалите ссылку на ad
                    // и начните загрузку следующего объявления.
                    this@apply.setAdEventListener(null)
                    this@TestActivity.interstitialAd = null
                    loadInterstitialAd()
                }

                override fun onAdDismissed() {
                    // Вызывается, когда объявление закрыто. Удалите ссылку на ad
                    // и начните загрузку следующего объявления.
                    this@apply.setAdEventListener(null)
                    this@TestActivity.interstitialAd = null
                    loadInterstitialAd()
                }

                override fun onAdClicked() {}
                override fun onAdImpression(impressionData: ImpressionData?) {}
            })
            show(this@TestActivity)
        }
    }
}
