/*
 * Keeps the question base and the user's state in one process-wide object. getInfo caches the
 * parsed info, and getCategories(context) loads the listed category files into the shared
 * categories list. The question helpers read those caches, so they find nothing until both have
 * run. Progress, favourites and settings are read from and written to SharedPreferences on each
 * call. The network calls go through request to the address from getServerUrl.
 */
package rennotix.android.gns

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.google.gson.Gson
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import java.util.UUID

/**
 * The question base, progress, favourites and settings of the app.
 *
 * The downloaded base lives in the app's files in the server's own layout: info.json, every
 * section's categories_folder with one <category key>.json per category, and images/. Without
 * info.json the info shipped in assets is used. Progress and favourites are SharedPreferences
 * files "completed" and "fav", keyed by category key, holding sets of question ids.
 */
object Storage {
    /**
     * Answered questions after which the main list offers to switch the ads off.
     */
    const val countPromoQuestions = 30

    /**
     * Kotlin would give this getter the JVM name getCategories(), which clashes with the
     * no-argument getCategories() below, so Java sees it as categoriesList(). The list is replaced
     * as a whole, not edited in place.
     */
    @get:JvmName("categoriesList")
    var categories: List<Category> = listOf()

    private const val INFO_FILE = "info.json"
    private const val IMAGES_FOLDER = "images"
    private const val SETTINGS = "settings"
    private val gson = Gson()
    /**
     * Null means the info has not been read yet or the last read failed. resetInfo clears it so
     * the next getInfo reads the files again.
     */
    private var info: Info? = null
    /**
     * Kept only in memory. updateBase sets it to true after a successful update.
     */
    private var needToReset: Boolean? = null

    // ---- The question base ----

    fun getInfo(context: Context): Info? {
        // A cached info is returned without touching the files, so a new info.json is seen only
        // after resetInfo.
        info?.let { return it }
        val file = File(context.filesDir, INFO_FILE)
        // The downloaded info.json takes precedence over the copy in assets. A read failure
        // returns null without caching, so the next call tries again.
        val text = try {
            if (file.exists()) file.readText() else context.assets.open(INFO_FILE).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            return null
        }
        info = gson.fromJson(text, ResponseInfo::class.java)?.info
        return info
    }

    fun resetInfo() {
        info = null
    }

    fun getCategories(context: Context) {
        // The shared list is replaced only after every file has been read.
        val loaded = mutableListOf<Category>()
        getInfo(context)?.groups?.forEach { group ->
            group.sections.forEach { section ->
                section.categories_keys.forEach { key ->
                    val file = File(File(context.filesDir, section.categories_folder), "$key.json")
                    // A category listed by several sections is read only once, and a key with no
                    // file in that section's folder is skipped. Each question is stamped with the
                    // key of the category it came from.
                    if (file.exists() && loaded.none { it.key == key }) {
                        val category = gson.fromJson(file.readText(), Category::class.java)
                        loaded.add(category.copy(questions = category.questions.map { it.copy(categoryKey = key) }))
                    }
                }
            }
        }
        categories = loaded
    }

    fun getCategories(): List<Category> = categories

    /**
     * The questions of the section's categories, in the order of its categories_keys.
     */
    fun getAllQuestion(sectionKey: String): List<Question> {
        // Reads the info field directly instead of calling getInfo, so it returns an empty list
        // until getInfo has run. An unknown section also gives an empty list, and a key whose
        // category is not loaded adds nothing.
        val section = info?.groups?.flatMap { it.sections }?.firstOrNull { it.key == sectionKey } ?: return listOf()
        return section.categories_keys.flatMap { key -> categories.firstOrNull { it.key == key }?.questions ?: listOf() }
    }

    /**
     * "Вопрос #N", N counting the question within the first section of its category; empty when
     * that section does not hold it.
     */
    fun getTitle(question: Question, categoryKey: String): String {
        // The category is looked up by key first, then by any loaded category that holds the
        // question's id. Example: the first section lists category a with 3 questions, then
        // category b; for b's second question, indexOfFirst gives 4, and N is 5.
        val category = categories.firstOrNull { it.key == categoryKey }
            ?: categories.firstOrNull { category -> category.questions.any { it.id == question.id } }
            ?: return ""
        val number = getAllQuestion(category.sections_keys[0]).indexOfFirst { it.id == question.id } + 1
        return if (number > 0) "Вопрос #$number" else ""
    }

    /**
     * With mix answers on, the choices in a random order and right_answers pointing at the same
     * answers; otherwise the question as it is.
     */
    fun getMixedQuestion(question: Question, context: Context): Question {
        if (!getMixAnswer(context)) return question
        // order[i] is the old index of the choice placed at position i. Example: choices A, B, C
        // with right answer 0 and order 2, 0, 1 give C, A, B. Because order[1] is 0, the right
        // answer becomes 1.
        val order = question.answer_choice.indices.shuffled()
        return question.copy(
            answer_choice = order.map { question.answer_choice[it] },
            right_answers = order.indices.filter { question.right_answers.contains(order[it]) }
        )
    }

    // ---- Progress and favourites ----

    private fun changeSet(file: String, question: AppQuestion, context: Context, change: (MutableSet<String>) -> Unit) {
        // A question without a category key is not stored.
        val key = question.categoryKey ?: return
        val prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE)
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // written back.
        val set = HashSet(prefs.getStringSet(key, HashSet()) ?: HashSet())
        change(set)
        prefs.edit().putStringSet(key, set).apply()
    }

    fun addToCompleted(question: AppQuestion, context: Context) = changeSet("completed", question, context) { it.add(question.originalQuestion.id) }

    fun removeFromCompleted(question: AppQuestion, context: Context) = changeSet("completed", question, context) { it.remove(question.originalQuestion.id) }

    private fun completedCount(category: Category, context: Context): Int {
        val done = context.getSharedPreferences("completed", Context.MODE_PRIVATE).getStringSet(category.key, HashSet()) ?: HashSet()
        // Only ids that still belong to questions of the category are counted, so ids left from
        // removed questions do not count.
        return category.questions.count { done.contains(it.id) }
    }

    /**
     * Whole percent of the category's questions completed, truncated; 0 for an unknown category.
     */
    fun getPercent(categoryKey: String, context: Context): Int {
        val category = categories.firstOrNull { it.key == categoryKey } ?: return 0
        if (category.questions.isEmpty()) return 0
        // Integer division truncates: 7 of 30 completed gives 700 / 30 = 23.
        return completedCount(category, context) * 100 / category.questions.size
    }

    /**
     * Completed and total questions over the section's loaded categories.
     */
    fun getPercentSection(sectionKey: String, context: Context): Pair<Int, Int> {
        // Unlike getAllQuestion, this loads the info if needed. An unknown section gives (0, 0),
        // and categories that are not loaded are left out of both sums.
        val section = getInfo(context)?.groups?.flatMap { it.sections }?.firstOrNull { it.key == sectionKey }
            ?: return Pair(0, 0)
        val sectionCategories = section.categories_keys.mapNotNull { key -> categories.firstOrNull { it.key == key } }
        return Pair(sectionCategories.sumOf { completedCount(it, context) }, sectionCategories.sumOf { it.questions.size })
    }

    fun checkFav(question: AppQuestion, context: Context): Boolean {
        val key = question.categoryKey ?: return false
        val set = context.getSharedPreferences("fav", Context.MODE_PRIVATE).getStringSet(key, HashSet()) ?: return false
        return set.contains(question.originalQuestion.id)
    }

    fun addToFavourites(question: AppQuestion, context: Context) = changeSet("fav", question, context) { it.add(question.originalQuestion.id) }

    fun removeFromFavourites(question: AppQuestion, context: Context) = changeSet("fav", question, context) { it.remove(question.originalQuestion.id) }

    // ---- Settings ----

    private fun settings(context: Context): SharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)

    fun addToFirstQuestions(context: Context) {
        // Each call adds one to the stored count, which starts from 0.
        settings(context).edit().putInt("first_questions", getFirstQuestionsCount(context) + 1).apply()
    }

    fun getFirstQuestionsCount(context: Context): Int = settings(context).getInt("first_questions", 0)

    fun getAutoScrollValue(context: Context): Boolean = settings(context).getBoolean("auto_scroll", true)

    fun setAutoScroll(context: Context, value: Boolean) = settings(context).edit().putBoolean("auto_scroll", value).apply()

    fun getMixAnswer(context: Context): Boolean = settings(context).getBoolean("mix_answer", false)

    fun setMixAnswer(context: Context, value: Boolean) = settings(context).edit().putBoolean("mix_answer", value).apply()

    fun getRateValue(context: Context): Int = settings(context).getInt("rate", 0)

    fun setRateValue(context: Context, value: Int) = settings(context).edit().putInt("rate", value).apply()

    fun getTelegramValue(context: Context): Boolean = settings(context).getBoolean("telegram", false)

    /**
     * Full access is on only after the server accepted an activation code.
     */
    fun isFullAccessPurchased(context: Context): Boolean = settings(context).getBoolean("full_access", false)

    fun setFullAccessPurchased(context: Context, value: Boolean) = settings(context).edit().putBoolean("full_access", value).apply()

    fun getNeedToReset(): Boolean? = needToReset

    fun setNeedToReset(value: Boolean?) {
        needToReset = value
    }

    // ---- Network ----

    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun getCheckDate(context: Context): String? = settings(context).getString("check_date", null)

    fun addCheckDate(context: Context) {
        // Stores the current local time as text in day/month/year order, with no leading zero on
        // the month.
        settings(context).edit().putString("check_date", SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(Date())).apply()
    }

    fun setDeviceId(activity: Activity) {
        // The id is generated once and then kept, so the payment and code requests send the same
        // device id.
        if (getDeviceId(activity) == null) settings(activity).edit().putString("device_id", UUID.randomUUID().toString()).apply()
    }

    fun getDeviceId(context: Context): String? = settings(context).getString("device_id", null)

    /**
     * The server's address: the "server_url" setting, else server_url of assets/server.properties.
     */
    fun getServerUrl(context: Context): String {
        // A server_url setting, such as the one the tests write, overrides the shipped address.
        settings(context).getString("server_url", null)?.let { return it }
        val properties = Properties()
        context.assets.open("server.properties").use { properties.load(it) }
        return properties.getProperty("server_url")
    }

    private fun request(context: Context, path: String, post: Map<String, String>? = null): ByteArray {
        val connection = URL(getServerUrl(context).trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        // Connecting gives up after 5 seconds and reading after 15, and the exception reaches the
        // caller.
        connection.connectTimeout = 5000
        connection.readTimeout = 15000
        if (post != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Only the values are URL-encoded; the keys are the fixed names that the callers pass.
            val body = post.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        try {
            // For a status of 400 or above, the body is read from the error stream, so the
            // server's error JSON still reaches the parser.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    private fun <T> requestJson(context: Context, path: String, type: Class<T>, post: Map<String, String>? = null): T =
        gson.fromJson(String(request(context, path, post)), type)

    /**
     * True when the server has a newer base than the local one; false when it cannot be reached.
     * reload reads the local info again first.
     */
    fun checkVersions(context: Context?, reload: Boolean): Boolean {
        context ?: return false
        // Dropping the cache makes the comparison use the info.json currently on disk.
        if (reload) resetInfo()
        return try {
            val server = requestJson(context, "version", ResponseVersionInfo::class.java)
            // A non-numeric server version throws and counts as no update. A missing local info
            // counts as version 0, so any positive server version counts as newer.
            server.version.toInt() > (getInfo(context)?.version ?: 0)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Brings the local base to the server's version: fetches what changed since the local version
     * (everything for a base never downloaded) into a staging folder, then applies it. On a failure
     * nothing is applied and the old base stays. progress gets 0..100.
     */
    fun updateBase(context: Context, progress: (Int) -> Unit): Boolean {
        // Only a downloaded info.json gives a local version, so a base running on the assets info
        // asks for all changes since 0.
        val local = if (File(context.filesDir, INFO_FILE).exists()) getInfo(context)?.version ?: 0 else 0
        val staging = File(context.cacheDir, "update")
        // Leftovers from an earlier run are cleared, so only this run's files get copied.
        staging.deleteRecursively()
        try {
            val changes = requestJson(context, "changes?version=$local", ItemVersionResponse::class.java)
            // Added and replaced JSON files come first, then images; an image entry without a path
            // is dropped.
            val downloads = (changes.json_files ?: listOf()).filter { it.mode == "add" || it.mode == "replace" }.map { it.file_path } +
                (changes.images ?: listOf()).filter { it.mode == "add" || it.mode == "replace" }.mapNotNull { it.file_path }
            downloads.forEachIndexed { index, path ->
                val file = File(staging, path)
                file.parentFile?.mkdirs()
                // Each path segment is encoded separately so the slashes stay: images/a b.png is
                // fetched as files/images/a+b.png.
                file.writeBytes(request(context, "files/" + path.split("/").joinToString("/") { URLEncoder.encode(it, "UTF-8") }))
                // Progress counts files, so 4 downloads report 25, 50, 75 and 100. With no
                // downloads the loop does not run and nothing is divided.
                progress((index + 1) * 100 / downloads.size)
            }
            // Image renames and deletes act on the app's files directly, and only after every
            // download has succeeded.
            changes.images?.forEach { image ->
                when (image.mode) {
                    "rename" -> File(context.filesDir, image.renamed_from ?: return@forEach)
                        .renameTo(File(context.filesDir, image.renamed_to ?: return@forEach))
                    "delete" -> File(context.filesDir, image.file_path ?: return@forEach).delete()
                }
            }
            changes.json_files?.filter { it.mode == "delete" }?.forEach { File(context.filesDir, it.file_path).delete() }
            downloads.forEach { path ->
                val target = File(context.filesDir, path)
                target.parentFile?.mkdirs()
                File(staging, path).copyTo(target, overwrite = true)
            }
            progress(100)
        } catch (e: Exception) {
            return false
        } finally {
            staging.deleteRecursively()
        }
        // The next getInfo reads the new info.json. The categories are not reloaded here.
        resetInfo()
        setNeedToReset(true)
        return true
    }

    /**
     * Removes the downloaded base, so the app is back to what it ships.
     */
    fun resetOnlineUpdates(context: Context) {
        // The folder names come from the info, so the folders are deleted before info.json.
        // Afterwards getInfo falls back to assets, and categories stays empty until loaded again.
        getInfo(context)?.groups?.forEach { group ->
            group.sections.forEach { File(context.filesDir, it.categories_folder).deleteRecursively() }
        }
        File(context.filesDir, IMAGES_FOLDER).deleteRecursively()
        File(context.filesDir, INFO_FILE).delete()
        resetInfo()
        categories = listOf()
    }

    /**
     * Without a stored device id, an empty one is sent.
     */
    fun requestPayment(context: Context, email: String): ResponsePayment =
        requestJson(context, "payment", ResponsePayment::class.java, mapOf("device_id" to (getDeviceId(context) ?: ""), "email" to email))

    fun validateCode(context: Context, code: String): ResponseValidateCode =
        requestJson(context, "validate_code", ResponseValidateCode::class.java, mapOf("device_id" to (getDeviceId(context) ?: ""), "code" to code))
}
