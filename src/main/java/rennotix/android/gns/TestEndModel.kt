/*
 * Models three kinds of end element: text with a font size, a picture by name, and a typed button.
 */
package rennotix.android.gns

sealed class TestEndModel {
    data class TextView(val title: String, val fontSize: Float) : TestEndModel()
    data class PictureView(val picName: String) : TestEndModel()
    data class ButtonView(val type: ButtonTextEndType) : TestEndModel()
}
