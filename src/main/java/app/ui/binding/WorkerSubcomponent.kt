package app.ui.binding

import androidx.work.WorkerParameters

interface WorkerSubcomponent {

	interface Builder {

		fun withParameters(param: WorkerParameters): WorkerSubcomponent.Builder

		fun build(): WorkerSubcomponent
	}

}
