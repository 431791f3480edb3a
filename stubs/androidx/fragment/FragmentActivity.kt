// Stand-in for androidx.fragment.app.FragmentActivity (androidx fragment's Android artifact, which no registry
// here serves): the activity a biometric prompt is shown over; MainActivity needs nothing more of it.
package androidx.fragment.app

import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity()
