/*
 * Sealed hierarchy of three row models, each with a title; ResetCell adds a mutable section key,
 * and ResetCell and ResetCellAll carry a mutable stroke flag.
 */
package rennotix.android.gns

sealed class  ResetCellDataModel
{
    data class ResetCell(val title : String, var sectionKey : String, var  setStroke : Boolean) : ResetCellDataModel()
    {

    }
    data class  ResetCellEmpty(val title: String) : ResetCellDataModel()
    {

    }
    data class  ResetCellAll(val title: String, var  setStroke : Boolean) : ResetCellDataModel()
    {

    }
}
