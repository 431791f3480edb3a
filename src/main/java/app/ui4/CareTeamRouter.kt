/*
 * Routes a target string: "care_team" calls onCareTeam with the stored route name and argument,
 * and any other target goes to onOtherTarget.
 */
package app.ui4

class CareTeamRouter(
  private val onCareTeam: (String, String) -> Unit,
  private val routeName: String,
  private val routeArg: String,
  private val onOtherTarget: (String) -> Unit,
) : (String) -> Unit {

  override fun invoke(target: String) {
    if (target == "care_team") {
      onCareTeam(routeName, routeArg)
    } else {
      onOtherTarget(target)
    }
  }
}
