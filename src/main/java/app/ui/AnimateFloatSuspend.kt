/*
 * Runs one suspending call as a coroutine state machine, in one of two variants picked by the
 * constructor's last argument. invoke builds a fresh instance with the same owner, float and spec,
 * bound to the given continuation, and starts it through invokeSuspend. On the first step the
 * machine moves label from 0 to 1 and hands the owner's f field, the captured float as the target
 * argument and the spec to v.c_2.c. If that call suspends, the later resume sees label 1 and
 * returns the resumed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

class AnimateFloatSuspend : SuspendLambda, Function1<Any?, Any?> {
	constructor(owner: b1.q_2, startValue: Float, spec: AnimationSpec<Float>, completion: Continuation<Any?>?, variant: Int) : super(1, completion) {
		this.variant = variant
		this.owner = owner
		this.startValue = startValue
		this.spec = spec
	}

	override fun invoke(completion: Any?): Any? {
		when (variant) {
			0 -> {
				val completion2 = completion as Continuation<Any?>
				// Variant 0 needs a FiniteAnimationSpec, so a spec of any other kind fails here
				// with ClassCastException before any work starts.
				val spec = this.spec as FiniteAnimationSpec<Float>
				return AnimateFloatSuspend(
					owner,
					startValue,
					spec,
					completion2,
					0
				).invokeSuspend(Result.success(Unit))
			}

			else -> {
				val completion2 = completion as Continuation<Any?>
				val spec = this.spec
				return AnimateFloatSuspend(owner, startValue, spec, completion2, 1).invokeSuspend(Result.success(Unit))
			}
		}
	}

	public override fun invokeSuspend(result: Result<Any?>): Any? {
		when (variant) {
			0 -> {
				val coroutineSuspended = COROUTINE_SUSPENDED
				val label = this.label
				// Label 1 means the call below already suspended and this is its resume, so the
				// resumed value or its failure becomes the lambda's result; any other nonzero
				// label is rejected.
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					return result.getOrThrow()
				}
				result.getOrThrow()
				val animatable = owner.f
				val target: Any = startValue
				val spec = this.spec as FiniteAnimationSpec<Float>
				// The label is set before the call because that call may resume this same
				// continuation, which must then take the label-1 branch.
				this.label = 1
				val outcome = v.c_2.c(
					animatable,
					target,
					spec,
					null,
					this,
					12
				)
				if (outcome === coroutineSuspended) {
					return coroutineSuspended
				}
				return outcome
			}

			else -> {
				val coroutineSuspended = COROUTINE_SUSPENDED
				val label = this.label
				if (label != 0) {
					if (label != 1) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
					}
					return result.getOrThrow()
				}
				result.getOrThrow()
				val animatable2 = owner.f
				val target2: Any = startValue
				this.label = 1
				val outcome = v.c_2.c(
					animatable2,
					target2,
					this.spec,
					null,
					this,
					12
				)
				if (outcome === coroutineSuspended) {
					return coroutineSuspended
				}
				return outcome
			}
		}
	}

	@JvmField
	var label: Int = 0

	@JvmField
	val variant: Int

	@JvmField
	val owner: b1.q_2

	@JvmField
	val startValue: Float

	@JvmField
	val spec: AnimationSpec<Float>
}
