package app.backstack

import app.common.result.Failure
import app.common.result.Result
import app.common.result.Success
import app.teldelor.data.MssuLocalDataStore
import app.network.error.CancelledError
import app.network.error.Outcome
import app.user.model.MssuData
import java.util.ArrayDeque

class BackStack : MssuLocalDataStore {

  /**
   * The first element is the top, the most recently saved screen.
   */
  private val stack = ArrayDeque<MssuData>()

  override fun clear(): Result<Unit, Outcome> {
    stack.clear()
    return Success(Unit)
  }

  override fun saveScreen(dataStoreResult: MssuData): Result<Unit, Outcome> {
    stack.addFirst(dataStoreResult)
    return Success(Unit)
  }

  override fun loadScreen(index: Int): Result<MssuData, Outcome> = loadScreen(index, false)

  override fun loadNextScreen(index: Int): Result<MssuData, Outcome> = loadScreen(index, true)

  // Drops the screens above [index]; at the top, either pushes the additional screen or pops the top one.
  fun loadScreen(index: Int, followAdditionalScreen: Boolean): Result<MssuData, Outcome> {
    val screen: MssuData? = when {
      // Pops screens until exactly index remain, then returns the new top; on an empty stack that
      // top is null and yields a failure.
      index < stack.size -> {
        while (stack.size > index) {
          stack.removeFirst()
        }
        stack.peekFirst()
      }
      // At the top, following pushes the top's additional screen if it has one; otherwise the top
      // is popped and returned.
      index == stack.size -> if (followAdditionalScreen) {
        stack.peekFirst()?.additionalScreen?.also {
          stack.addFirst(it)
        }
      } else {
        stack.pollFirst()
      }
      else -> null
    }
    return if (screen != null) Success(screen) else Failure(CancelledError)
  }
}
