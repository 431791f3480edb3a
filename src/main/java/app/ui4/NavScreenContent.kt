package app.ui4

/** Screen content of a navigation destination; [destination] picks the screen. */
class NavScreenContent(
    @JvmField val patientId: String,
    @JvmField val navController: g5.z_2,
    @JvmField val destination: Int,
) : k7.g_2 {
    override fun h(scope: Any?, entry: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as f1.s_2
        when (destination) {
            0 -> {
                val controller = navController
                val backChanged = composer.h(controller)
                var back = composer.P()
                val empty = f1.n_2.a
                // A new g5.k_2 is built and passed to k0 when h reports a change or P returns the
                // f1.n_2.a marker. Otherwise P's value is reused.
                if (backChanged || back == empty) {
                    back = g5.k_2(controller, 5)
                    composer.k0(back)
                }
                val goBack = back as k7.a_2
                val nextChanged = composer.h(controller)
                var next = composer.P()
                if (nextChanged || next == empty) {
                    // The same controller gets argument 6 for goNext, where goBack uses 5.
                    next = g5.k_2(controller, 6)
                    composer.k0(next)
                }
                val goNext = next as k7.a_2
                AppScreens.HealthQuestionsScreen(patientId, goBack, goNext, composer, 0)
            }
            else -> {
                val controller = navController
                val backChanged = composer.h(controller)
                var back = composer.P()
                if (backChanged || back == f1.n_2.a) {
                    // This destination builds its back action with argument 29, unlike the 5 used
                    // above.
                    back = g5.k_2(controller, 29)
                    composer.k0(back)
                }
                val goBack = back as k7.a_2
                AppScreens.PatientProfileScreen(0, composer, patientId, goBack)
            }
        }
        return x6.o_2.a
    }
}
