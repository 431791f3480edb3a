// Stand-in for androidx.activity.ComponentActivity (an Android-only AAR that no registry here serves):
// a plain Activity, which is all MainActivity needs of it.
package androidx.activity

open class ComponentActivity : android.app.Activity()
